/*
 * Runs the compiled plug-in inside the stub org.bukkit.Server, typing scripted lines as its player
 * or console and matching all printed output exactly, § colour codes included. Each test gets a
 * fresh temporary server folder, so config.yml is absent unless a test writes one. run writes the
 * optional config and joins the lines, console captures the output as UTF-8, and play trims it to
 * what lies between the enabled and disabled log lines.
 */
package me.ValteNor.PortableWorkbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the built plug-in in the stand-in server, as a player types to it. */
class PortableWorkbenchTest {
	/**
	 * play cuts off exactly this many characters, so it must match the first printed line, newline
	 * included.
	 */
	static final String ENABLED = "[PortableWorkbench] v1.0 by [ValteNor] enabled.\n";
	/**
	 * Server puts the player at 0, 64, 0, and the Player stub prints that location this way.
	 */
	static final String GRID = "crafting grid opened at Location[x=0.0, y=64.0, z=0.0]\n";
	static final String USAGE = "/portableworkbench [reload]\n";
	
	@TempDir
	File folder;
	
	Path configFile() {
		return folder.toPath().resolve("plugins/PortableWorkbench/config.yml");
	}
	
	/** Writes config.yml, if given, starts the server, types the lines and returns the console. */
	String run(String config, String... lines) throws Exception {
		if (config != null) {
			Files.createDirectories(configFile().getParent());
			Files.writeString(configFile(), config);
		}
		// With no lines the input is empty, so the server enables and at once disables the
		// plug-in.
		return console(new BufferedReader(new StringReader(String.join("\n", lines))));
	}
	
	String console(BufferedReader in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Server.run loads the plug-in from the compiled class folder, so it must be built before
		// the tests run.
		Server.run(new File("target/classes"), folder, in, new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}
	
	/** The console between the enabled and the disabled line. */
	String play(String config, String... lines) throws Exception {
		String out = run(config, lines);
		// lastIndexOf finds the disabled line, the last tagged one; for ENABLED + GRID + the
		// disabled line the result is just GRID.
		return out.substring(ENABLED.length(), out.lastIndexOf("[PortableWorkbench]"));
	}
	
	@Test
	void enablingWritesEveryDefaultAndKeepsTheFilesValues() throws Exception {
		assertTrue(run(null).startsWith(ENABLED));
		assertEquals("Enabled: true\nSneakToPlace: true\nLanguage: en\nNotificationOutput: true\n", Files.readString(configFile()));
		// save writes the defaults first and then puts the file's values, so de keeps Language in
		// its default position.
		run("Language: de\n");
		assertEquals("Enabled: true\nSneakToPlace: true\nLanguage: de\nNotificationOutput: true\n", Files.readString(configFile()));
	}
	
	@Test
	void disablingLogsItsLine() throws Exception {
		// Reading ends at stop, so the click after it never plays and no click line appears.
		assertEquals(ENABLED + "[PortableWorkbench] v1.0 by [ValteNor] disabled.\n", run(null, "stop", "RIGHT_CLICK_AIR"));
	}
	
	// Right-clicks with a crafting table in hand
	
	@Test
	void sneakToPlaceOpensTheGridOnAPlainClickOnly() throws Exception {
		// A plain right-click opens the grid and is cancelled; after sneak on, the block click
		// goes through, so the table is placed.
		assertEquals(GRID + "§7Info: Sneak to place the workbench.\nclick cancelled\nclick not cancelled\n",
				play(null, "hold WORKBENCH", "RIGHT_CLICK_AIR", "sneak on", "RIGHT_CLICK_BLOCK"));
	}
	
	@Test
	void withoutSneakToPlaceOnlyASneakingClickOpensTheGrid() throws Exception {
		assertEquals("click not cancelled\n" + GRID + "§7Info: To place the workbench stop sneaking.\nclick cancelled\n",
				play("SneakToPlace: false\n", "hold WORKBENCH", "RIGHT_CLICK_AIR", "sneak on", "RIGHT_CLICK_BLOCK"));
	}
	
	@Test
	void notificationOutputFalseOpensTheGridWithNoMessage() throws Exception {
		assertEquals(GRID + "click cancelled\n", play("NotificationOutput: false\n", "hold WORKBENCH", "RIGHT_CLICK_AIR"));
	}
	
	@Test
	void infoIsGermanForDeAndEnglishForAnUnknownLanguage() throws Exception {
		assertEquals(GRID + "§7Info: Schleiche, um die Werkbank abzusetzen.\nclick cancelled\n",
				play("Language: de\n", "hold WORKBENCH", "RIGHT_CLICK_AIR"));
		assertEquals(GRID + "§7Info: Sneak to place the workbench.\nclick cancelled\n",
				play("Language: fr\n", "hold WORKBENCH", "RIGHT_CLICK_AIR"));
	}
	
	@Test
	void nothingHappensWhenDisabledForAnotherItemOrALeftClick() throws Exception {
		assertEquals("click not cancelled\n", play("Enabled: false\n", "hold WORKBENCH", "RIGHT_CLICK_AIR"));
		assertEquals("click not cancelled\nclick not cancelled\n",
				play("Enabled: true\n", "hold STONE", "RIGHT_CLICK_AIR", "hold WORKBENCH", "LEFT_CLICK_BLOCK"));
	}
	
	// The /portableworkbench command
	
	@Test
	void infoFollowsLanguageForThePlayerOrTheConsole() throws Exception {
		String info = "§7PortableWorkbench v1.0 by [ValteNor] enabled.\n§7To reload PortableWorkbench run §o/PortableWorkbench reload\n";
		assertEquals(info, play(null, "/PortableWorkbench"));
		// A console prefix sends the reply to the console with the same text; the label matches in
		// any case.
		assertEquals(info, play(null, "console /portableworkbench"));
		assertEquals("§7PortableWorkbench v1.0 von [ValteNor] ist aktiviert.\n"
				+ "§7Um PortableWorkbench neu zu laden, schreibe §o/PortableWorkbench reload\n",
				play("Language: de\n", "/portableworkbench"));
	}
	
	@Test
	void reloadMakesTheNextMessagesAndClicksFollowTheEditedFile() throws Exception {
		// readLine rewrites config.yml as the reload line is read, before the server acts on it,
		// so the reload sees the edit.
		String out = console(new BufferedReader(new StringReader("/portableworkbench reload\n/portableworkbench\nhold WORKBENCH\nsneak on\nRIGHT_CLICK_AIR")) {
			public String readLine() throws IOException {
				String line = super.readLine();
				if ("/portableworkbench reload".equals(line)) {
					Files.writeString(configFile(), "Language: de\nSneakToPlace: false\n");
				}
				return line;
			}
		});
		assertTrue(out.contains("\n[PortableWorkbench] v1.0 von [ValteNor] wurde neu geladen.\n§7PortableWorkbench v1.0 von [ValteNor] ist aktiviert.\n"));
		// With SneakToPlace now false, the sneaking click opens the grid; reload is the end of the
		// preceding info line.
		assertTrue(out.contains("reload\n" + GRID + "§7Info: Um die Werkbank abzusetzen, hör auf zu schleichen.\nclick cancelled\n"));
	}
	
	@Test
	void aWrongArgumentOrTooManySendAnErrorAndTheUsage() throws Exception {
		// Each error is followed by the usage, which Server prints only when onCommand returns
		// false.
		assertEquals("§cError: Argument not avaliable!\n" + USAGE + "§cError: Too many arguments!\n" + USAGE,
				play(null, "/portableworkbench foo", "/portableworkbench a b"));
	}
}
