/*
 * Drives the party mod end to end through the console-line server and checks exactly what gets
 * printed. Before each test the save file is deleted, System.out is redirected into an in-memory
 * buffer, the mod's static arrays and counters are reset, and a fresh server is loaded with the
 * mod's three classes. After each test the real console is put back. Tests feed lines through
 * play, last or party, which reset the buffer and hand each line to Main.handle, so each assertion
 * sees only the output of its own lines. State that carries over between steps lives in the mod's
 * static fields and in RichardsPartyMod/PartyFile.sav on disk.
 */
package com.bribenex.teamsmod;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.server.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the mod as the stand-in server joins it: the mod constructed, its subscribers registered,
 * then console lines played and what each player is sent read back.
 */
class PartyModTest {
	/**
	 * Collects everything printed while System.out is redirected; play resets it before each batch
	 * of lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so restoreConsole can put the real stream back; otherwise output after the test would
	 * stay captured in the buffer.
	 */
	private final PrintStream console = System.out;
	/**
	 * Replaced by every restart, so it always refers to the server whose buses the mod last
	 * registered on.
	 */
	private Main server;

	@BeforeEach
	void start() throws Exception {
		// Deleted first because the server loads saved parties when it starts; otherwise parties
		// written by partiesAreSavedAtStopAndLoadedAtStart would reach every later test.
		new File("RichardsPartyMod/PartyFile.sav").delete();
		// Autoflush makes each println reach the buffer at once. UTF_8 must match the decoding in
		// play, or the non-ASCII § colour codes in the expected lines would not compare equal.
		System.setOut(new PrintStream(out, true, UTF_8));
		restart();
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	private void restart() throws Exception {
		// The mod keeps its state in static fields, which outlive a Main instance, so each start
		// puts back empty arrays and zero counters. Without this, players and parties from one
		// test would leak into the next, and the reload test could not show that Alice's list came
		// from the file.
		RichardsPartyMod.teamsList = new Team[10000];
		RichardsPartyMod.playersOnline = new String[100];
		RichardsPartyMod.returnList = new Return[100];
		RichardsPartyMod.chatMode = new Chat[100];
		RichardsPartyMod.playersiterate = 0;
		RichardsPartyMod.serverTickCounter = 0;
		// A new Main also gets new event buses, so handlers registered by an earlier server
		// receive no events.
		server = new Main();
		// These are the classes the mod jar would supply. Load constructs the @Mod class,
		// registers each subscriber on its bus, and then posts the setup, command-registration and
		// server-starting events in that order.
		server.load(List.of(RichardsPartyMod.class, CommandRegister.ModEventListener.class, RichardsPartyMod.RegistryEvents.class));
	}

	/** Plays the console lines and returns what they printed. */
	private List<String> play(String... lines) {
		// Cleared first so the returned list holds only what these lines printed.
		out.reset();
		for (String line : lines) server.handle(line);
		// split drops the trailing empty string after the last newline, so three printed lines
		// give three elements. When nothing was printed, "".split gives a list holding one empty
		// string.
		return List.of(out.toString(UTF_8).split("\n"));
	}

	private String last(String... lines) {
		List<String> printed = play(lines);
		// Only the final printed line is kept, so earlier setup lines in the same call (set, tick)
		// can print freely. For example, last("set Bob health 6", "tick 100", "show Bob") yields
		// just the show line.
		return printed.get(printed.size() - 1);
	}

	/** The first name's party with each of the others, all online already. */
	private void party(String... names) {
		// Each pairing takes two adds: the first is an invite, and the reverse add joins, as
		// addInvitesThenJoins shows. For example, party("Alice", "Bob", "Carol") plays four lines
		// and joins Alice with Bob and with Carol, but not Bob with Carol.
		for (int i = 1; i < names.length; i++) play(names[0] + " /party add " + names[i], names[i] + " /party add " + names[0]);
	}

	@Test
	void addInvitesThenJoins() {
		play("join Alice", "join Bob");
		assertEquals(List.of("[Alice] You asked Bob to join your party", "[Bob] Alice wants to join your party"), play("Alice /party add Bob"));
		assertEquals(List.of("[Bob] Alice has joined your party", "[Alice] Bob has joined your party"), play("Bob /party add Alice"));
	}

	@Test
	void removeTellsBothAndLeavesTheOtherSidePending() {
		play("join Alice", "join Bob");
		party("Alice", "Bob");
		// Removing Alice's entry leaves Bob's entry for Alice in place; the next line shows it
		// back in grey, the colour an unanswered invite has.
		assertEquals(List.of("[Alice] You removed player Bob from your partylist", "[Bob] Alice removed you from his/her partylist"), play("Alice /party remove Bob"));
		// Each listed name is followed by a space, including the last one.
		assertEquals("[Bob] §7Alice ", last("Bob /party list"));
		assertEquals("[Alice] Failed because player Bob was not found in your list", last("Alice /party remove Bob"));
	}

	@Test
	void listColoursEachState() {
		play("join Alice");
		assertEquals("[Alice] Your partylist is empty", last("Alice /party list"));
		play("join Bob", "join Carol");
		party("Alice", "Bob");
		play("Alice /party add Carol");
		// §7 marks Carol's pending invite and §a the joined Bob. The asserted order puts Carol,
		// added later, ahead of Bob.
		assertEquals("[Alice] §7Carol §aBob ", last("Alice /party list"));
		// Each command here toggles one flag on Bob. XP alone gives §b; heal added gives §e.
		// Toggling XP off again leaves heal only, which gives §4.
		assertEquals("[Alice] §7Carol §bBob ", last("Alice /party channel_XP Bob", "Alice /party list"));
		assertEquals("[Alice] §7Carol §eBob ", last("Alice /party heal Bob", "Alice /party list"));
		assertEquals("[Alice] §7Carol §4Bob ", last("Alice /party channel_XP Bob", "Alice /party list"));
	}

	@Test
	void teleportToGoesToAJoinedOnlineMember() {
		// The join words are name, x, y, z and dimension. Without them a player starts at 0 64 0
		// in the overworld.
		play("join Alice", "join Bob 100 64 100 the_nether");
		party("Alice", "Bob");
		play("join Carol", "Alice /party add Carol");
		assertEquals("[Alice] You teleported to Bob", last("Alice /party teleport_to Bob"));
		// The teleport copies Bob's position and dimension; health, food and experience stay as
		// they were.
		assertEquals("Alice the_nether 100.0 64.0 100.0 health 20.0/20.0 food 20 level 0 progress 0.0 xp 0", last("show Alice"));
		// Carol is only invited, so a pending entry is not enough to teleport.
		assertEquals("[Alice] Failed because Carol is not in your party", last("Alice /party teleport_to Carol"));
		assertEquals("[Alice] Failed because the player is not on-line", last("leave Bob", "Alice /party teleport_to Bob"));
	}

	@Test
	void callPartyBringsOnlineMembersWithAReturnSpot() {
		play("join Alice 5 70 5", "join Bob 100 64 100 the_nether", "join Carol 1 2 3 the_end");
		party("Alice", "Bob", "Carol");
		// Alice's partners Bob and Carol are moved to her, each from a different dimension.
		assertEquals("[Alice] Your party came to you!", last("Alice /party call_party"));
		assertEquals("Bob overworld 5.0 70.0 5.0 health 20.0/20.0 food 20 level 0 progress 0.0 xp 0", last("show Bob"));
		assertEquals("Carol overworld 5.0 70.0 5.0 health 20.0/20.0 food 20 level 0 progress 0.0 xp 0", last("show Carol"));
		// Carol's return spot is where she stood before being called, in the_end, not where Alice
		// stood.
		assertEquals("Carol the_end 1.0 2.0 3.0 health 20.0/20.0 food 20 level 0 progress 0.0 xp 0", last("Carol /party return", "show Carol"));
		// With Alice gone, Bob's only party member is offline, so the call fails.
		assertEquals("[Bob] Failed because no player in your party was on-line", last("leave Alice", "Bob /party call_party"));
	}

	@Test
	void returnGoesBackOnce() {
		play("join Alice 1 2 3 the_end", "join Bob 100 64 100 the_nether");
		party("Alice", "Bob");
		play("Alice /party teleport_to Bob");
		assertEquals("[Alice] You returned to where you were before teleporting", last("Alice /party return"));
		assertEquals("Alice the_end 1.0 2.0 3.0 health 20.0/20.0 food 20 level 0 progress 0.0 xp 0", last("show Alice"));
		// The return spot is used up by the first return.
		assertEquals("[Alice] Failed because you have nowhere to return to", last("Alice /party return"));
	}

	@Test
	void xpChannelGivesTheOwnersXpToOneNearMember() {
		// Alice stands at the default 0 64 0, so Bob is 16 blocks away and Carol 17. The XP
		// channel reaches 16 but not 17.
		play("join Alice", "join Bob 16 64 0", "join Carol 0 64 17");
		party("Alice", "Bob", "Carol");
		assertEquals("[Alice] Your XP will now flow to Carol whenever you are near him/her", last("Alice /party channel_XP Carol"));
		// Carol at 17 blocks is out of reach, so Alice keeps level 5 through 100 ticks.
		assertEquals("Alice overworld 0.0 64.0 0.0 health 20.0/20.0 food 20 level 5 progress 0.0 xp 0", last("set Alice level 5", "tick 100", "show Alice"));
		play("Alice /party channel_XP Bob");
		// Switching the channel to Bob returned Carol to plain §a, so only one member receives XP
		// at a time.
		assertEquals("[Alice] §aCarol §bBob ", last("Alice /party list"));
		// Level 5 is worth 5*5 + 6*5 = 55 points under getXPfromLevel; Bob receives all of them
		// and Alice drops to level 0.
		assertEquals("Bob overworld 16.0 64.0 0.0 health 20.0/20.0 food 20 level 0 progress 0.0 xp 55", last("tick 100", "show Bob"));
		assertEquals("Alice overworld 0.0 64.0 0.0 health 20.0/20.0 food 20 level 0 progress 0.0 xp 0", last("show Alice"));
		assertEquals("[Alice] Your XP will no longer flow to Bob whenever you are near him/her", last("Alice /party channel_XP Bob"));
	}

	@Test
	void healMakesANearMemberWholeFromTheOwnersHealth() {
		play("join Alice", "join Bob");
		party("Alice", "Bob");
		assertEquals("[Alice] You wil now use you HP to heal Bob whenever you are near him/her", last("Alice /party heal Bob"));
		// Bob at 6 of 20 is missing 14, and he is made whole within 100 ticks.
		assertEquals("Bob overworld 0.0 64.0 0.0 health 20.0/20.0 food 20 level 0 progress 0.0 xp 0", last("set Bob health 6", "tick 100", "show Bob"));
		// Alice paid exactly the 14 Bob was missing, going from 20 to 6, and her food dropped from
		// 20 to 16.
		assertEquals("Alice overworld 0.0 64.0 0.0 health 6.0/20.0 food 16 level 0 progress 0.0 xp 0", last("show Alice"));
		// the owner heals only while its health exceeds what is missing
		assertEquals("Bob overworld 0.0 64.0 0.0 health 14.0/20.0 food 20 level 0 progress 0.0 xp 0", last("set Bob health 14", "tick 100", "show Bob"));
		assertEquals("[Alice] You will no longer use your HP to heal Bob whenever you are near him/her", last("Alice /party heal Bob"));
	}

	@Test
	void chatGoesWhereTheModeSays() {
		// Alice is at 0 64 0, Carol 7 blocks away and Dave 8. Proximity chat reaches Carol but not
		// Dave.
		play("join Alice", "join Bob", "join Carol 7 64 0", "join Dave 8 64 0");
		party("Alice", "Bob");
		assertEquals("[Alice] §aYour chatmessages will only be received by players in your party", last("Alice /party chat_mode party"));
		// Party chat goes to the party member first and then echoes to the sender.
		assertEquals(List.of("[Bob] §a[Party]<Alice> hi", "[Alice] §a[Party]<Alice> hi"), play("Alice hi"));
		play("Alice /party chat_mode proximity");
		assertEquals(List.of("[Alice] §e[Proximity]<Alice> hi", "[Bob] §e[Proximity]<Alice> hi", "[Carol] §e[Proximity]<Alice> hi"), play("Alice hi"));
		assertEquals("[Alice] Your chatmessages will be received by everyone", last("Alice /party chat_mode global"));
		// Global chat is broadcast to every online player in the order they joined.
		assertEquals(List.of("[Alice] <Alice> hi", "[Bob] <Alice> hi", "[Carol] <Alice> hi", "[Dave] <Alice> hi"), play("Alice hi"));
	}

	@Test
	void loginsAreTrackedAndEachCommandSuggestsItsNames() {
		play("join Alice", "join Bob", "join Carol", "join Dave");
		party("Alice", "Bob");
		play("Alice /party add Carol");
		// The expected list keeps duplicates and the exact order the mod's suggestion provider
		// produces; the players need not be in Dave's list.
		assertEquals("[Dave] suggestions: Carol Alice Bob Alice Bob Carol", last("tab Dave /party add"));
		assertEquals("[Alice] suggestions: Carol Bob", last("tab Alice /party remove"));
		assertEquals("[Alice] suggestions: Bob", last("tab Alice /party channel_XP"));
		assertEquals("[Alice] suggestions: Bob", last("tab Alice /party heal"));
		assertEquals("[Alice] suggestions: Bob", last("tab Alice /party teleport_to"));
		play("leave Bob");
		// With no member of Alice's party online, teleport_to offers only the word Player.
		assertEquals("[Alice] suggestions: Player", last("tab Alice /party teleport_to"));
		// Bob's leaving removed him from the last group of names but not from the earlier one.
		assertEquals("[Dave] suggestions: Carol Alice Bob Alice Carol", last("tab Dave /party add"));
	}

	@Test
	void partiesAreSavedAtStopAndLoadedAtStart() throws Exception {
		play("join Alice", "join Bob");
		party("Alice", "Bob");
		// Stopping posts ServerStoppedEvent, which is when the save file is written.
		server.stop();
		assertTrue(new File("RichardsPartyMod/PartyFile.sav").isFile());
		// The restart clears the static fields, so Bob can reappear in Alice's list only by being
		// read back from the file.
		restart();
		assertEquals("[Alice] §aBob ", last("join Alice", "Alice /party list"));
	}

	@Test
	void addAnswersTheFirstFailingCheckInOrder() {
		// None of these players is online, so adding does not need the other player logged in.
		// Five entries fill the list, and the sixth add must fail.
		play("join Alice", "Alice /party add Bob", "Alice /party add Carol", "Alice /party add Dave", "Alice /party add Erin", "Alice /party add Finn");
		assertEquals("[Alice] Failed because you cannot ask anymore players in your party", last("Alice /party add Gus"));
		// The list is still full here, yet the duplicate answer wins, so the duplicate check runs
		// before the capacity check.
		assertEquals("[Alice] Failed because the player is already in your party list", last("Alice /party add Bob"));
		// Adding oneself is likewise answered ahead of the full-list failure.
		assertEquals("[Alice] Failed because you cannot add yourself to your own party list", last("Alice /party add Alice"));
		// With no name given, no command matches; the dispatcher's syntax error is what gets
		// printed.
		assertEquals("[Alice] Unknown or incomplete command", last("Alice /party add"));
	}

	@Test
	void xpFromLevelUsesThreeBands() {
		// The bands follow the vanilla formulas. For 16, 16*16 + 6*16 = 352. For 17, 2.5*289 -
		// 40.5*17 + 360 = 394. For 32, 4.5*1024 - 162.5*32 + 2220 = 1628.
		assertEquals(0, TeamsCommands.getXPfromLevel(0));
		assertEquals(352, TeamsCommands.getXPfromLevel(16));
		assertEquals(394, TeamsCommands.getXPfromLevel(17));
		assertEquals(1507, TeamsCommands.getXPfromLevel(31));
		assertEquals(1628, TeamsCommands.getXPfromLevel(32));
	}

	@Test
	void channelAnswersIgnoreOtherPlayersEntriesForTheSameMember() {
		// Carol holds a pending entry for Bob while Alice and Bob are joined, so two players have
		// entries for Bob in different states.
		play("join Alice", "join Bob", "join Carol", "Carol /party add Bob");
		party("Alice", "Bob");
		assertEquals("[Alice] Your XP will now flow to Bob whenever you are near him/her", last("Alice /party channel_XP Bob"));
		assertEquals("[Alice] You wil now use you HP to heal Bob whenever you are near him/her", last("Alice /party heal Bob"));
		// Carol's own entry for Bob is still pending; Alice's joined entry for the same player
		// does not count for her.
		assertEquals("[Carol] Failed because Bob is in your list but hasn't joined your party yet", last("Carol /party heal Bob"));
		assertEquals("[Carol] Failed because Alice is not in your partylist", last("Carol /party channel_XP Alice"));
	}
}
