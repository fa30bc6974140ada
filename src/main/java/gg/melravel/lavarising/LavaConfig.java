package gg.melravel.lavarising;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plugin's config, which knows the file it is loaded from and saved to
 */
public class LavaConfig extends YamlConfiguration {
	
	private final File file;
	
	public LavaConfig(File file) {
		this.file = file;
		try {
			this.load(file);
		} catch (Exception e) {
			throw new IllegalStateException("Could not load " + file, e);
		}
	}
	
	/**
	 * Write the config back to its file
	 */
	public void save() {
		try {
			this.save(this.file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
