/*
 * Runs the plugin end to end on the stub server: each test feeds console lines to Bukkit.main
 * through System.in and checks the captured System.out text.
 */
package ru.solbeza.serverhelp;

import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.Test;

public class mainListenerTest {
	private final File config = new File("plugins/ServerHELP/config.yml");
	private Runnable enabled = () -> {};

	// Runs the server afresh on two worlds and the lines; enabled runs once the plugin is enabled.
	private String serve(String... lines) throws Exception {
		// Deleting the config makes reloadConfig copy the bundled config.yml again, so every run
		// starts from the defaults.
		config.delete();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()) {
			@Override
			public synchronized int read(byte[] buffer, int offset, int length) {
				// Reads begin only after onEnable, and every buffer refill runs this hook again,
				// so it must bear running more than once.
				enabled.run();
				return super.read(buffer, offset, length);
			}
		});
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		Bukkit.main(new String[] {"world", "nether"});
		return printed.toString();
	}

	@Test
	public void startAlwaysDayAndStop() throws Exception {
		String out = serve("tick 12050", "stop", "sh");
		// The trailing sh is never run because stop ends the loop; 12050 ticks alone would leave
		// world time at 12050, so one or two digits means the plugin reset it.
		assertTrue(out.matches("=+\nServerHELP enabled!\n(?s).*\nworld time \\d\\d?\nnether time \\d\\d?\n\\[ServerHELP] ServerHELP disabled!\n") && config.exists());
	}

	@Test
	public void shHelpAndReload() throws Exception {
		Files.writeString(Path.of("edited.yml"), "shReload: Done.\nnoPermissionsShReload: Not you.\n");
		// Swaps in the edited messages after enable, so sh reload must load Done. and Not you.
		enabled = () -> new File("edited.yml").renameTo(config);
		String out = serve("sh", "join Al serverhelp.help", "as Al sh", "join Bo serverhelp.*", "as Bo sh", "join Cy", "as Cy sh", "sh x", "sh reload", "as Cy sh reload", "damage Cy 5 cancelled", "damage Zy 5 cancelled");
		assertTrue(out.contains("\nsh - help\n") && out.contains("\n[Al] /sh - help\n") && out.contains("\n[Bo] /sh - help\n"));
		assertTrue(out.contains("\n[Cy] No permission.\nUnknown argument: see /sh.\nDone.\n[Cy] Not you.\nCy health 20.0\nZy health 20.0\n"));
	}

	@Test
	public void playerEvents() throws Exception {
		String out = serve("join Al", "damage Al 5", "damage Zombie 5", "hunger Al 3", "move Al 5 -80 5", "move Al 5 70 5", "rain world", "clear world", "quit Al");
		assertTrue(out.contains("\nAl joined\n[Al] Welcome, Al!\n[Al] You are Al in world.\nAl health 20.0\nZombie health 20.0\nAl food 20\n"));
		// A move to y -80 ends at 0 100 0, while a move to y 70 stays where it was sent.
		assertTrue(out.contains("\nAl at world 0.0 100.0 0.0\nAl at world 5.0 70.0 5.0\nworld weather clear\nworld weather clear\nAl left\n"));
	}
}
