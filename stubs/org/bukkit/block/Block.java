// Stand-in for the Bukkit API's Block: one place in a world's block map, air until set.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Block {
	private final Map<List<Integer>, Material> blocks;
	private final List<Integer> at;

	public Block(Map<List<Integer>, Material> blocks, List<Integer> at) {
		this.blocks = blocks;
		this.at = at;
	}

	public Material getType() {
		return this.blocks.getOrDefault(this.at, Material.AIR);
	}

	public void setType(Material type) {
		this.blocks.put(this.at, type);
	}

	public Block getRelative(BlockFace face) {
		return new Block(this.blocks, List.of(this.at.get(0) + face.x, this.at.get(1) + face.y, this.at.get(2) + face.z));
	}
}
