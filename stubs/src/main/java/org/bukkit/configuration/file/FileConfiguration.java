// Stand-in for Bukkit: a YAML config file's values, over the defaults shipped in the plug-in jar.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;
	
	/** Reads the file, if there is one, over the defaults, if there are any. */
	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.defaults = read(defaults);
		try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
			this.values = read(in);
		}
	}
	
	private static Map<String, Object> read(InputStream in) {
		Map<String, Object> map = in == null ? null : new Yaml().load(in);
		return map == null ? new LinkedHashMap<>() : map;
	}
	
	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}
	
	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public FileConfiguration options() {
		return this;
	}
	
	/** With true, saving also writes every default key the file lacks. */
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
	
	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		out.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(out, writer);
		}
	}
}
