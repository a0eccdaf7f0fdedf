/*
 * Builds arrays of names for command suggestions from teamsList and playersOnline. Each array is
 * filled from index 0 without gaps and ends at the first null, which is how TeleportToCommand
 * reads it. When nothing matches, slot 0 holds "Player" so at least one suggestion appears.
 */
package com.bribenex.teamsmod;

public class TeamsSuggestionsGiver {
	
	/**
	 * Offers the listed player of every entry, whoever the owner is, plus every online player
	 * except the caller, so a name can appear more than once.
	 */
	static String[] SuggestPlayers(String CommandGiver) {
		String[] suggest = new String[10000];
		int SL = 0;
		for(int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] != null && !RichardsPartyMod.teamsList[i].player.equals(CommandGiver)) {
				suggest[SL] = RichardsPartyMod.teamsList[i].player;
				SL++;
			}
		}
		for(int i = 0; i < 100; i++) {
			if (RichardsPartyMod.playersOnline[i] != null && !RichardsPartyMod.playersOnline[i].equals(CommandGiver)) {
				suggest[SL] = RichardsPartyMod.playersOnline[i];
				SL++;
			}
		}
		if (SL == 0) suggest[0] = "Player";
		
		return suggest;
	}
	
	/**
	 * Offers only the caller's joined members.
	 */
	static String[] SuggestPartyMembers(String CommandGiver) {
		String[] suggest = new String[100];
		int SL = 0;
		for(int i = 0; i < 10000; i++) {
			
			if (RichardsPartyMod.teamsList[i] != null && RichardsPartyMod.teamsList[i].owner.equals(CommandGiver) && RichardsPartyMod.teamsList[i].both && !RichardsPartyMod.teamsList[i].player.equals(CommandGiver)) {
				suggest[SL] = RichardsPartyMod.teamsList[i].player;
				SL++;
			}
		}
		if (SL == 0) suggest[0] = "Player";
		
		return suggest;
	}

	/**
	 * Offers all of the caller's entries, joined or not.
	 */
	static String[] SuggestPartyList(String CommandGiver) {
		String[] suggest = new String[10000];
		int SL = 0;
		for(int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] != null && RichardsPartyMod.teamsList[i].owner.equals(CommandGiver) && !RichardsPartyMod.teamsList[i].player.equals(CommandGiver)) {
				suggest[SL] = RichardsPartyMod.teamsList[i].player;
				SL++;
			}
		}
		if (SL == 0) suggest[0] = "Player";
		
		return suggest;
	}
	
	/**
	 * First collects the caller's joined members, then keeps those also found in playersOnline, in
	 * party-list order. Only the first 100 collected names are checked against the online list.
	 */
	static String[] SuggestOnlinePartyMembers(String CommandGiver) {
		String[] suggest = new String[100];
		String[] tempsuggest = new String[100];
		int SL = 0;
		for(int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] != null && RichardsPartyMod.teamsList[i].owner.equals(CommandGiver) && RichardsPartyMod.teamsList[i].both && !RichardsPartyMod.teamsList[i].player.equals(CommandGiver)) {
				tempsuggest[SL] = RichardsPartyMod.teamsList[i].player;
				SL++;
			}
		}
		SL = 0;
		for(int s = 0; s < 100; s++) {
			for(int i = 0; i < 100; i++) {
				if (RichardsPartyMod.playersOnline[i] != null && tempsuggest[s] != null && RichardsPartyMod.playersOnline[i].equals(tempsuggest[s])) {
					suggest[SL] = tempsuggest[s];
					SL++;
				}
			}
		}
		
		if (SL == 0) suggest[0] = "Player";
		
		return suggest;
	}
	
}
