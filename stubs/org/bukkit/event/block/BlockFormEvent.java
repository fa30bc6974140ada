// Stand-in for the Bukkit API's BlockFormEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockFormEvent extends Event {
	private final Block block;

	/**
	 * Bukkit's constructor also takes the new BlockState; this one takes only the block.
	 */
	public BlockFormEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return this.block;
	}
}
