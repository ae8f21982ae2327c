// Stand-in for Bukkit's FileConfiguration, on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	private File file;
	private Map<String, Object> values, defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;
	private String header;

	public FileConfiguration(File file) {
		this.file = file;
		try (InputStream in = new FileInputStream(file)) {
			values = (Map<String, Object>) new Yaml().load(in);
		} catch (IOException e) {
		}
		if (values == null) values = new LinkedHashMap<String, Object>();
	}
	public FileConfiguration options() {
		return this;
	}
	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}
	public void header(String header) {
		this.header = header;
	}
	public void addDefault(String path, Object value) {
		Map<String, Object> section = defaults;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}
	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		return section;
	}
	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	public int getInt(String path) {
		// A missing path throws a NullPointerException and a non-number value throws a
		// ClassCastException, where Bukkit returns the default or 0.
		return ((Number) get(path)).intValue();
	}
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		// A missing path throws a NullPointerException, where Bukkit returns an empty list.
		for (Object o : (List<?>) get(path)) list.add(String.valueOf(o));
		return list;
	}
	private static void merge(Map<String, Object> to, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object value = to.get(e.getKey());
			if (value == null) to.put(e.getKey(), e.getValue());
			else if (value instanceof Map && e.getValue() instanceof Map) merge((Map<String, Object>) value, (Map<String, Object>) e.getValue());
		}
	}
	public void save() {
		if (copyDefaults) merge(values, defaults);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			if (header != null) out.write("# " + header.replace("\n", "\n# ") + "\n");
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
