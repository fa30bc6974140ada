// Stand-in for the Bukkit API's YamlConfiguration: a tree of maps, read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();

	public void load(File file) throws IOException {
		try (Reader reader = new FileReader(file)) {
			Map<String, Object> map = new Yaml().load(reader);
			this.root = map == null ? new LinkedHashMap<>() : map;
		}
	}

	/**
	 * Unlike Bukkit's FileConfiguration.save, this does not create missing parent folders first.
	 */
	public void save(File file) throws IOException {
		try (Writer writer = new FileWriter(file)) {
			new Yaml().dump(this.root, writer);
		}
	}

	public Object get(String path) {
		Object value = this.root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = this.root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		// A null value stays as a key holding null here, while Bukkit's set removes the key.
		map.put(keys[keys.length - 1], value);
	}

	public boolean getBoolean(String path) {
		return this.get(path) instanceof Boolean value && value;
	}

	public int getInt(String path) {
		return this.getInt(path, 0);
	}

	public int getInt(String path, int def) {
		return this.get(path) instanceof Number value ? value.intValue() : def;
	}

	public String getString(String path) {
		return this.getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = this.get(path);
		return value == null ? def : value.toString();
	}
}
