package gg.melravel.lavarising;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class, which loads the config and starts the rising
 */
public class LavaPlugin extends JavaPlugin {
	
	private LavaConfig config;
	
	@Override
	public void onEnable() {
		this.saveDefaultConfig();
		this.config = new LavaConfig(new File(this.getDataFolder(), "config.yml"));
		// The manager schedules itself and registers its event handlers.
		new RisingManager(this);
	}
	
	public LavaConfig config() {
		return this.config;
	}
	
	/**
	 * @return whether the server has FastAsyncWorldEdit installed
	 */
	public boolean isFAWEInstalled() {
		return this.getServer().getPluginManager().getPlugin("FastAsyncWorldEdit") != null;
	}
	
}
