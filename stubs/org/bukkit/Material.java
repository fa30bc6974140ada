// Stand-in for the Bukkit API's Material: the few materials that the plugin and its tests use.
package org.bukkit;

public enum Material {
	AIR, STONE, WATER, LAVA;

	public boolean isEmpty() {
		return this == AIR;
	}

	public boolean isCollidable() {
		return this == STONE;
	}
}
