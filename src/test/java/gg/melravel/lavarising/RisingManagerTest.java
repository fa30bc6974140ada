/*
 * Runs the plugin on the in-memory stub server: start writes a config and boots a fresh server and
 * plugin, tick advances that server's scheduler, and each test then checks blocks, the player's
 * bars or the config. With null, start writes nothing, so the plugin gets the config the last run
 * saved, or the packaged default when the folder is empty.
 */
package gg.melravel.lavarising;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RisingManagerTest {
	
	/**
	 * JUnit gives each test its own empty folder, so the first start(null) in a test sees no
	 * config and gets the packaged one.
	 */
	@TempDir
	File dir;
	Server server;
	World world;
	Player player;
	
	/**
	 * Start a server with a rise every 2 ticks and the extra lines, or with the saved config
	 */
	LavaPlugin start(String extra) throws Exception {
		if (extra != null) {
			File file = new File(this.dir, "LavaRising/config.yml");
			file.getParentFile().mkdir();
			// The extra lines follow the base ones, and SnakeYAML keeps the last of duplicate
			// keys, so "radius: 0" overrides "radius: 1".
			Files.writeString(file.toPath(), "enabled: true\norigin: {world: world, x: 0, y: 0, z: 0}\nradius: 1\nrising_interval: 2\nprocessing_power: 9\n" + extra);
		}
		// A new server per start means a new world, player and scheduler, so nothing placed or
		// scheduled under an earlier start carries over.
		this.server = new Server();
		this.world = this.server.getWorld("world");
		this.player = this.server.getOnlinePlayers().iterator().next();
		return (LavaPlugin) this.server.load(this.dir);
	}
	
	void tick(int ticks) {
		IntStream.range(0, ticks).forEach(i -> this.server.getScheduler().tick());
	}
	
	/**
	 * Count the lava on level y within two blocks of x 0, z 0
	 */
	long lava(int y) {
		// i runs over 0 to 24, x is i / 5 - 2 and z is i % 5 - 2, so i 7 gives x -1, z 0, and the
		// 25 values cover x and z from -2 to 2.
		return IntStream.range(0, 25).filter(i -> this.world.getBlockAt(i / 5 - 2, y, i % 5 - 2).getType() == Material.LAVA).count();
	}
	
	@Test
	void start() throws Exception {
		assertEquals(1200, this.start(null).config().getInt("rising_interval"));
		this.tick(1);
		assertEquals(1, this.player.bossBars.size());
	}
	
	@Test
	void rise() throws Exception {
		for (boolean replace : new boolean[] {false, true}) {
			this.start("should_replace_layer: " + replace);
			this.world.getBlockAt(1, 1, 0).setType(Material.STONE);
			this.tick(3);
			// The stone at x 1 lies within radius 1 of the origin, so keeping it leaves one lava
			// block fewer than replacing it.
			assertEquals(replace ? 5 : 4, this.lava(1));
			// A restart goes on from the saved level.
			assertEquals(1, this.start(null).config().getInt("origin.y"));
		}
		// The radius is at least 1, and the blocks are set processing_power a tick.
		this.start("radius: 0\nprocessing_power: 1");
		this.tick(3);
		assertEquals(2, this.lava(1));
		this.tick(3);
		assertEquals(5, this.lava(1));
		// No rise when disabled, in a world that does not exist, or at the max height.
		for (String extra : List.of("enabled: false", "origin: {world: nether, y: 0}", "origin: {world: world, y: 320}")) {
			LavaPlugin plugin = this.start(extra);
			int y = plugin.config().getInt("origin.y");
			this.tick(3);
			assertEquals(y, plugin.config().getInt("origin.y"));
		}
	}
	
	@Test
	void punish() throws Exception {
		// The origin at x 9, z 9 keeps the rising layer out of the square that lava counts, and
		// its level 70 is above the player at 64.
		this.start("should_punish: true\norigin: {world: world, x: 9, y: 70, z: 9}");
		this.tick(2);
		assertEquals(5, this.lava(64));
		assertEquals(2, this.lava(63) + this.lava(65));
		// A player in another world is left alone.
		this.start("should_punish: true\norigin: {world: end, y: 70}");
		this.tick(2);
		assertEquals(0, this.lava(64));
	}
	
	@Test
	void timer() throws Exception {
		LavaPlugin plugin = this.start("text: '{time} {y}'\nrising_interval: 100\ntimer: ACTION_BAR");
		this.tick(1);
		// The stub getTimeString drops part seconds, so any time left under 5000 ms reads 4s; the
		// 0 is origin.y.
		assertEquals("4s 0", MiniMessage.miniMessage().serialize(this.player.actionBar));
		plugin.config().set("timer", "BOSSBAR");
		this.tick(1);
		var bar = this.player.bossBars.iterator().next();
		assertEquals("4s 0", MiniMessage.miniMessage().serialize(bar.name()));
		// 0.02 matches 2 of the interval's 100 ticks having passed.
		assertEquals(0.02f, bar.progress());
		plugin.config().set("timer", "NONE");
		this.tick(1);
		assertTrue(this.player.bossBars.isEmpty());
	}
	
	@Test
	void rules() throws Exception {
		for (boolean on : new boolean[] {false, true}) {
			this.start("should_gravity_fall: " + on + "\nshould_flow: " + on + "\ncan_fill_bucket: " + on);
			var lava = this.world.getBlockAt(0, 0, 0);
			var air = this.world.getBlockAt(0, 1, 0);
			lava.setType(Material.LAVA);
			for (Event event : List.of(new BlockPhysicsEvent(), new EntitySpawnEvent(new FallingBlock() {}), new BlockFromToEvent(lava, air),
					new BlockFromToEvent(air, lava), new BlockFormEvent(lava), new PlayerBucketFillEvent(lava))) {
				this.server.getPluginManager().callEvent(event);
				assertEquals(!on, event.isCancelled());
			}
			air.setType(Material.WATER);
			Event flow = new BlockFromToEvent(air, this.world.getBlockAt(0, 2, 0));
			this.server.getPluginManager().callEvent(flow);
			// Water flowing into air stays allowed even with should_flow false.
			assertFalse(flow.isCancelled());
		}
	}
	
}
