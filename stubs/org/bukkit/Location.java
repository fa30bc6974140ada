// Stand-in for the Bukkit API's Location: a point in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return this.world;
	}

	public double getY() {
		return this.y;
	}

	public Block getBlock() {
		return this.world.getBlockAt((int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z));
	}
}
