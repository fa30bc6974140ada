// Stand-in for the Bukkit server: world "world" with one player in it, a new empty "end" at each call; its main plays the host.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World(320);
	private final Player player = new Player(new Location(this.world, 0.5, 64, 0.5));

	public Server() {
		// Each new server takes over the static slot; Bukkit's own setServer throws once a server
		// is set, which would stop the tests' repeated starts.
		Bukkit.setServer(this);
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return this.scheduler;
	}

	public World getWorld(String name) {
		return name.equals("world") ? this.world : name.equals("end") ? new World(256) : null;
	}

	public Collection<Player> getOnlinePlayers() {
		return List.of(this.player);
	}

	// Loads and enables the plugin that plugin.yml names.
	public JavaPlugin load(File pluginsFolder) throws Exception {
		Map<String, String> description;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, description.get("name")));
		this.pluginManager.plugins.put(description.get("name"), plugin);
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("plugins"));
		for (int i = Integer.parseInt(args[0]); i > 0; i--) {
			server.scheduler.tick();
		}
		Map<Integer, Integer> lava = new TreeMap<>();
		server.world.blocks.forEach((at, type) -> {
			if (type == Material.LAVA) {
				lava.merge(at.get(1), 1, Integer::sum);
			}
		});
		lava.forEach((y, count) -> System.out.println("Lava at level " + y + ": " + count + " blocks"));
		server.player.bossBars.forEach(bar -> System.out.println("Boss bar: " + MiniMessage.miniMessage().serialize(bar.name())));
		if (server.player.actionBar != null) {
			System.out.println("Action bar: " + MiniMessage.miniMessage().serialize(server.player.actionBar));
		}
	}
}
