// Bukkit API stand-in: sections under dotted paths, kept as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\."))
			node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
		return node;
	}

	public void set(String path, Object value) {
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map))
				node.put(keys[i], new LinkedHashMap<String, Object>());
			node = (Map<String, Object>) node.get(keys[i]);
		}
		// Null is stored rather than removing the key as Bukkit's set does, so save still writes
		// the key.
		node.put(keys[keys.length - 1], value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path) instanceof Boolean ? (Boolean) get(path) : def;
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : def;
	}

	public String getString(String path, String def) {
		return contains(path) ? get(path).toString() : def;
	}

	public void load(File file) throws IOException {
		// A missing file leaves this empty, where Bukkit's load throws FileNotFoundException.
		if (file.exists()) {
			FileReader reader = new FileReader(file);
			Object data = new Yaml().load(reader);
			reader.close();
			if (data != null)
				root = (Map<String, Object>) data;
		}
	}

	public void save(File file) throws IOException {
		FileWriter writer = new FileWriter(file);
		new Yaml().dump(root, writer);
		writer.close();
	}
}
