// Stand-in for the Bukkit API's JavaPlugin: a plugin with its server and data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;

	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return this.server;
	}

	public File getDataFolder() {
		return this.dataFolder;
	}

	public void saveDefaultConfig() {
		File file = new File(this.dataFolder, "config.yml");
		if (!file.exists()) {
			this.dataFolder.mkdirs();
			// A missing config.yml resource ends in a NullPointerException from Files.copy here;
			// Bukkit's saveResource throws IllegalArgumentException.
			try (InputStream in = this.getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
