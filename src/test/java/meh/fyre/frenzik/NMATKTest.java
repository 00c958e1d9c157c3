/*
 * Drives the AttK plug-in through the Server class: each test writes the Permissions and AttK
 * config files, starts a fresh Server with both plug-ins, feeds it console lines and checks the
 * captured output, the saved config or NMATK's static isBeingShot and wasCreative lists.
 */
package meh.fyre.frenzik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

public class NMATKTest {
	private Server server;

	private void start(String config) throws Exception {
		// Ed's node spares him in the chat test and Cy's lets him reload; other names get no
		// nodes.
		write("Permissions", "Ed: [AttK.arrowknee]\nCy: [AttK.reload]");
		write("AttK", config);
		// These lists are static, so clearing them keeps one test's players out of the next.
		NMATK.isBeingShot.clear();
		NMATK.wasCreative.clear();
		server = new Server();
		server.load(new File("stubs/target/server-permissions.jar"));
		// AttK loads second because load enables each plug-in at once, so Permissions must already
		// be there.
		server.load(new File("target/classes"));
	}

	private void write(String plugin, String config) throws Exception {
		new File("plugins/" + plugin).mkdirs();
		PrintStream file = new PrintStream("plugins/" + plugin + "/config.yml");
		file.print(config);
		file.close();
	}

	private String console(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		for (String line : lines)
			server.console(line);
		System.setOut(out);
		return buffer.toString();
	}

	@Test
	public void enableAddsTheDefaultsAndKeepsSetValues() throws Exception {
		start("General: {KillPlayer: false}");
		// KillPlayer keeps its set value, while every missing key gets its default.
		assertEquals("{General={KillPlayer=false, OpImmunity=false, CanVictimMove=false, ArrowDamage(1-20)=8}, Message={"
				+ "ShowMessage=true, CustomMessage=took his arrow to the knee, and 50 more.}}",
				new Yaml().load(new FileReader("plugins/AttK/config.yml")).toString());
	}

	@Test
	public void chatShootsWhoSaysArrowAndKneeUnlessExempt() throws Exception {
		start("General: {OpImmunity: true}\nMessage: {CustomMessage: fell}");
		// Al is an op under OpImmunity, Ed has his node and Di never says knee, so only Cy, in
		// mixed case, is shot.
		String out = console("join Al", "op Al", "join Ed", "join Cy", "creative Cy", "join Di", "say Al arrow knee",
				"say Ed arrow knee", "say Cy an ARROW in the Knee", "say Di an arrow", "list");
		// Every player, Di included, gets the dark red broadcast; Cy, shot while creative, is back
		// in survival at 20 health.
		assertTrue(out.contains("[to Di] \u00a74Cy fell") && out.contains("Cy: 20 health, SURVIVAL"));
		assertEquals(Arrays.asList(server.getPlayer("Cy")), NMATK.isBeingShot);
		assertEquals(NMATK.isBeingShot, NMATK.wasCreative);
	}

	@Test
	public void moveShootsAListedPlayer() throws Exception {
		start("Message: {ShowMessage: false}");
		// The move is cancelled, so Bob stays at x 0, and his arrow goes only on the hundredth
		// tick.
		assertEquals("<Bob> arrow knee\nBob: 16 health, SURVIVAL, 0.0,64.0,0.0\n1 arrows\nBob: 16 health, SURVIVAL, 0.0,64.0,0.0\n"
				+ "0 arrows\n", console("join Bob", "say Bob arrow knee", "move Bob", "tick 99", "list", "tick 1", "list"));

		start("General: {KillPlayer: false}");
		// With KillPlayer false, Bob is left at 1 health, in creative, and no longer in
		// isBeingShot.
		assertTrue(console("join Bob", "creative Bob", "say Bob arrow knee", "move Bob", "list").contains("1 health, CREATIVE"));
		assertTrue(NMATK.isBeingShot.isEmpty());
	}

	@Test
	public void damageToAListedPlayerBecomesArrowDamage() throws Exception {
		start("General: {ArrowDamage(1-20): 5}");
		// Bob's hurt of 3 becomes ArrowDamage 5; Al, not listed, loses only 3.
		assertTrue(console("join Al", "join Bob", "say Bob arrow knee", "hurt Bob 3", "hurt Al 3", "list")
				.contains("Al: 17 health, SURVIVAL, 0.0,64.0,0.0\nBob: 15 health"));
	}

	@Test
	public void deathReleasesAListedPlayer() throws Exception {
		start("");
		// Bob's death at 0 health empties the list.
		assertTrue(console("join Bob", "creative Bob", "say Bob arrow knee", "say Bob arrow knee", "move Bob", "move Bob",
				"move Bob", "move Bob", "move Bob", "list").contains("Bob: 0 health, CREATIVE"));
		assertTrue(NMATK.isBeingShot.isEmpty());
	}

	@Test
	public void attkReloadsForTheConsoleOpsAndGrantedPlayersOnly() throws Exception {
		start("");
		console("join Al", "op Al", "join Bob", "join Cy", "join Di");
		reload("attk reload", "one");
		// Bob is neither op nor granted, so the second value is never read.
		assertEquals("[to Bob] \u00a7c[AttK] You don't have permission to use this command.\n", reload("say Bob /attk reload", "two"));
		assertTrue(console("say Di arrow knee").contains("Di one"));
		for (String name : new String[] { "Al", "Cy" })
			assertEquals("[to " + name + "] \u00a79[AttK] Config has been reloaded.\n", reload("say " + name + " /attk reload", name));
		assertTrue(console("say Di arrow knee").contains("Di Cy"));
		// No argument makes onCommand return false, so the console gets the plugin.yml usage.
		assertEquals("/attk reload\n", console("attk"));
	}

	// Edits config.yml, then runs the line.
	private String reload(String line, String message) throws Exception {
		write("AttK", "Message: {CustomMessage: " + message + "}");
		return console(line);
	}
}
