// Stand-in for the Bukkit API's PlayerBucketFillEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class PlayerBucketFillEvent extends Event {
	private final Block blockClicked;

	/**
	 * Bukkit's constructor also takes the player, face, bucket and item; this keeps only the
	 * clicked block.
	 */
	public PlayerBucketFillEvent(Block blockClicked) {
		this.blockClicked = blockClicked;
	}

	public Block getBlockClicked() {
		return this.blockClicked;
	}
}
