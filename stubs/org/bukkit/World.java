// Stand-in for the Bukkit API's World: its blocks are kept in memory.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	final Map<List<Integer>, Material> blocks = new HashMap<>();
	private final int maxHeight;

	public World(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public int getMaxHeight() {
		return this.maxHeight;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this.blocks, List.of(x, y, z));
	}
}
