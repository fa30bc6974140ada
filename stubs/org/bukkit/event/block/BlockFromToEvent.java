// Stand-in for the Bukkit API's BlockFromToEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Holds a flow's source and target blocks.
 */
public class BlockFromToEvent extends Event {
	private final Block block, toBlock;

	public BlockFromToEvent(Block block, Block toBlock) {
		this.block = block;
		this.toBlock = toBlock;
	}

	public Block getBlock() {
		return this.block;
	}

	public Block getToBlock() {
		return this.toBlock;
	}
}
