// Stand-in for the Bukkit API's Player: an audience that keeps the boss bars shown to it and its last action bar.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;

import org.bukkit.Location;

public class Player implements Entity, Audience {
	public final Set<BossBar> bossBars = new HashSet<>();
	public Component actionBar;
	private final Location location;

	public Player(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return this.location;
	}

	@Override
	public void showBossBar(BossBar bar) {
		this.bossBars.add(bar);
	}

	@Override
	public void hideBossBar(BossBar bar) {
		this.bossBars.remove(bar);
	}

	@Override
	public void sendActionBar(Component message) {
		this.actionBar = message;
	}
}
