// Stand-in for Bukkit: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;
	
	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}
	
	public String getName() {
		return String.valueOf(yaml.get("name"));
	}
	
	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}
	
	/**
	 * Reads only the author key; Bukkit also reads authors and gives an empty list when neither is
	 * set.
	 */
	public List<String> getAuthors() {
		return List.of(String.valueOf(yaml.get("author")));
	}
	
	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}
	
	/** The declared command whose name matches the label in any case, or null. */
	@SuppressWarnings("unchecked")
	public Command getCommand(String label) {
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(label)) {
				return new Command(String.valueOf(commands.get(name).get("usage")));
			}
		}
		return null;
	}
}
