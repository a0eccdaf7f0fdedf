/*
 * Manages party state kept in RichardsPartyMod's shared arrays: teamsList (10000 slots of Team
 * entries, each one owner-to-player entry) plus returnList and chatMode (100 slots each), where a
 * null slot is free. Each command method scans the whole array, changes slots in place and builds
 * a reply string for the caller. An entry counts as a joined member only when the reverse entry
 * also exists; AddPlayer and DeletePlayer keep this in the both flag, which the channel, call,
 * chat and teleport helpers require. SavePlayerList writes the non-null Team entries to a file,
 * and LoadPlayerList reads them back into consecutive slots from 0.
 */
package com.bribenex.teamsmod;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.minecraft.Util;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;

public class TeamsCommands {
	
	/**
	 * One pass collects four facts. foundspace is the last free slot. countnames is 1 for the new
	 * entry plus each other entry Owner already has. alreadyexists is set if the pair is already
	 * listed. both and otherplayer record whether Player has already listed Owner. Example with
	 * maxTeamSize 3: an Owner with three other entries reaches countnames 4, so the request fails.
	 */
	static String AddPlayer(String Owner, String Player) {
		int foundspace = -1;
		int countnames = 1;
		String out = "";
		boolean both = false;
		int otherplayer = -1;
		boolean alreadyexists = false;
		for(int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] == null) {foundspace = i;}
			else {
				if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].player.equals(Player)) {alreadyexists = true;}
				else if (RichardsPartyMod.teamsList[i].owner.equals(Owner)) {countnames++;}
				else if (RichardsPartyMod.teamsList[i].owner.equals(Player) && RichardsPartyMod.teamsList[i].player.equals(Owner)) {both = true; otherplayer = i;}
			}
		}
		
		// Later checks overwrite the reply, so only the last failing one is reported: self-add beats
		// duplicate, duplicate beats full list, full list beats size limit.
		if (countnames > RichardsPartyMod.maxTeamSize) {out = "Failed because you cannot ask anymore players in your party";}
		if (foundspace < 0) {out = "Failed because the player list is full!";}
		if (alreadyexists == true) {out = "Failed because the player is already in your party list";}
		if (Owner.equals(Player)) {out = "Failed because you cannot add yourself to your own party list";}
		
		// An empty reply means every check passed, so foundspace is a valid index here.
		if (out.equals("")) {
			RichardsPartyMod.teamsList[foundspace] = new Team(Owner, Player);
			// Without a reverse entry the new entry is only an invitation; with one, both entries
			// are flagged so each side counts as joined.
			if (!both) {out = "You asked " + Player + " to join your party"; RichardsPartyMod.teamsList[foundspace].both = false;}
			if (both) {out = Player + " has joined your party"; RichardsPartyMod.teamsList[foundspace].both = true; RichardsPartyMod.teamsList[otherplayer].both = true;}
		}

		return out;
	}
	
	/**
	 * Removes only Owner's own entry. Player's reverse entry stays as an invitation with both
	 * cleared, so Owner adding Player again rejoins them at once.
	 */
	static String DeletePlayer(String Owner, String Player) {
		String out = "";
		int found = -1;
		int otherplayer = -1;
		
		for (int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] != null) {
				if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].player.equals(Player)) found = i;
				else if (RichardsPartyMod.teamsList[i].owner.equals(Player) && RichardsPartyMod.teamsList[i].player.equals(Owner)) otherplayer = i;
			}
		}
		
		if (found < 0) {
			out = "Failed because player " + Player + " was not found in your list";
		}
		
		if (out.equals("")) {
			// found is non-negative here because the reply is only empty when an entry was found.
			RichardsPartyMod.teamsList[found] = null;
			if (otherplayer > -1) RichardsPartyMod.teamsList[otherplayer].both = false;
			out = "You removed player " + Player + " from your partylist";
		}
		return out;
	}	
	
	/**
	 * Lists Owner's entries separated by spaces, each prefixed by a § formatting code chosen from
	 * a sum: 1 for joined, 2 for XpChannel, 3 for HealthChannel. Example: joined with
	 * HealthChannel sums to 4. Sums 2 and 3 share one code, and so do 5 and 6, so joined with
	 * XpChannel looks the same as HealthChannel alone.
	 */
	static String ListTeam(String Owner) {
		String out = "";
		for (int i = 0; i < 10000; i++) {
			int function = 0;
			if (RichardsPartyMod.teamsList[i] != null && RichardsPartyMod.teamsList[i].owner.equals(Owner)) {
				if (RichardsPartyMod.teamsList[i].both) {function++;}
				if (RichardsPartyMod.teamsList[i].XpChannel) {function += 2;}
				if (RichardsPartyMod.teamsList[i].HealthChannel) {function += 3;}
				if (function == 0) {out = out + "§7" + RichardsPartyMod.teamsList[i].player + " ";}
				if (function == 1) {out = out + "§a" + RichardsPartyMod.teamsList[i].player + " ";}
				if (function == 2) {out = out + "§b" + RichardsPartyMod.teamsList[i].player + " ";}
				if (function == 3) {out = out + "§b" + RichardsPartyMod.teamsList[i].player + " ";}
				if (function == 4) {out = out + "§4" + RichardsPartyMod.teamsList[i].player + " ";}
				if (function == 5) {out = out + "§e" + RichardsPartyMod.teamsList[i].player + " ";}
				if (function == 6) {out = out + "§e" + RichardsPartyMod.teamsList[i].player + " ";}
				
			}
		}
		if (out.equals("")) {out = "Your partylist is empty";}
		
		return out;
	}
	
	/**
	 * Overwrites the file with one serialized Team per non-null slot, in slot order. Gaps are not
	 * stored, so a reload packs the entries from slot 0. Any IOException, including a missing
	 * folder, replaces the reply with the error text.
	 */
	static String SavePlayerList() {
		String out = "PartyFile written succesfully";

		try {
			FileOutputStream stream = new FileOutputStream("RichardsPartyMod/PartyFile.sav", false);
			ObjectOutputStream savePlayerList = new ObjectOutputStream(stream);
			
			for (int i = 0; i < 10000; i++) {
				if (RichardsPartyMod.teamsList[i] != null) {
					savePlayerList.writeObject(RichardsPartyMod.teamsList[i]);
				}
			}
			savePlayerList.close();	
		}
		catch (IOException e) {
			out = "ERROR! the PartyFile.sav could NOT be written!";
			}
		return out;
	}
	
	static String LoadPlayerList() {
		int clearerror = 0;
		try (FileInputStream stream = new FileInputStream("RichardsPartyMod/PartyFile.sav");
			ObjectInputStream loadPlayerList = new ObjectInputStream(stream)) {
				// Reads entries until the end of the file raises an IOException
				for (int i = 0; i < 10000; i++) {
					// A placeholder goes in before each read. When readObject reaches the end of
					// the file, the catch clears the slot at clearerror, which is the index of the
					// read that failed.
					RichardsPartyMod.teamsList[i] = new Team(null, null);
					clearerror = i;
					RichardsPartyMod.teamsList[i] = (Team) loadPlayerList.readObject();
				}
		}
		catch (IOException e) {
			RichardsPartyMod.teamsList[clearerror] = null;
			// clearerror 0 means the first read already failed, so nothing was loaded. A missing
			// file also ends here, because opening it throws before the loop.
			if (clearerror == 0) return "No partyplayers have been found";
			}
		catch (ClassNotFoundException e) {};
		return "PartyFile loaded succesfully";
	}
	
	/**
	 * Applies Owner's enabled channels to every joined member whose distance to the owner is
	 * under 17. ParXP adds getXPfromLevel(f_36078_) to f_36080_ times m_36323_(), truncated to
	 * an int.
	 */
	static void ShareHealth(String Owner) {
		ServerPlayer owner = RichardsPartyMod.This_server.m_6846_().m_11255_(Owner);
		// ParXP is computed once, before the loop. Example: level 10 gives 160; with f_36080_ at
		// 0.5 and m_36323_() at 20 it gains 10 more, so ParXP is 170.
		int ParXPLv = owner.f_36078_;
		int ParXP = getXPfromLevel(ParXPLv);
		float ParXPbar = owner.f_36080_;
		ParXP = ParXP + (int) (ParXPbar * owner.m_36323_());

		for (int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] == null) continue;
			// Only joined entries owned by Owner take part; members whose lookup fails the
			// instanceof test are skipped.
			if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].both) {
				if (RichardsPartyMod.This_server.m_6846_().m_11255_(RichardsPartyMod.teamsList[i].player) instanceof ServerPlayer) {
				
					ServerPlayer player = RichardsPartyMod.This_server.m_6846_().m_11255_(RichardsPartyMod.teamsList[i].player);
					double distance = player.m_20270_(owner);
					if (distance < 17) {
					
						if (RichardsPartyMod.teamsList[i].HealthChannel == true) {
							float missingHP = player.m_21233_() - player.m_21223_();
							float ParHP = owner.m_21223_();
							
							// Healing needs the owner to have strictly more than the missing
							// amount, and something must be missing. Example: missing 6 with the
							// owner at 15 leaves the owner at 9 and fills the member up; missing
							// 15 with the owner at 15 does nothing.
							if (missingHP < ParHP) {
								if (missingHP > 0) {
									owner.m_21153_(owner.m_21223_() - missingHP);
									// Each heal also lowers the m_38702_ value by 4 through
									// m_38705_.
									owner. m_36324_().m_38705_(owner.m_36324_().m_38702_() - 4);
									player.m_21153_(player.m_21233_());
								
								}
							}
						}
					
						if (RichardsPartyMod.teamsList[i].XpChannel == true) {
							// The member gets the precomputed ParXP, then both owner setters get
							// 0. SetXpChannel keeps at most one XpChannel entry per owner, so at
							// most one member receives it.
							player.m_6756_(ParXP);
							owner.m_9174_(0);
							owner.m_8985_(0);

						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the exact text "succes" when Owner's entry for Player is joined, and
	 * TeleportToCommand.run compares against that text. An unjoined entry gives the not-in-party
	 * reply; no entry at all gives the not-in-partylist reply.
	 */
	static String PartyCheck(String Owner, String Player) {
		String out = "";
		for (int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] != null && RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].player.equals(Player)) {
				if (!RichardsPartyMod.teamsList[i].both) out = "Failed because " + Player + " is not in your party";
				if (RichardsPartyMod.teamsList[i].both) out = "succes";
			}
		}
		if (out.equals(""))	out = "Failed because player " + Player + " is not in your partylist";
		return out;
	}
	
	static String CallParty(String caller) {
		// This failure text is replaced only when at least one joined member passes the instanceof
		// test and is moved.
		String out = "Failed because no player in your party was on-line";
		for (int i = 0; i < 10000; i++) {
			
			if (RichardsPartyMod.teamsList[i] != null && RichardsPartyMod.teamsList[i].owner.equals(caller) && RichardsPartyMod.teamsList[i].both) {
					if (RichardsPartyMod.This_server.m_6846_().m_11255_(RichardsPartyMod.teamsList[i].player) instanceof ServerPlayer) {
						ServerPlayer owner = RichardsPartyMod.This_server.m_6846_().m_11255_(caller);
						ServerPlayer member = RichardsPartyMod.This_server.m_6846_().m_11255_(RichardsPartyMod.teamsList[i].player);
						String world = member.m_183503_().m_46472_().toString();
						// The dimension comes from the text of the world key: 0 by default, 1 if
						// it contains "nether", 2 if it contains "end". The end check runs last,
						// so a key containing both gives 2.
						int dimension = 0;
						if (world.contains("nether")) dimension = 1;
						if (world.contains("end")) dimension = 2;
						
						// The member's spot is saved before the move. An older spot for the same
						// name is kept, because SetReturnSpot does not overwrite.
						TeamsCommands.SetReturnSpot(member.m_7755_().getString(), member.m_20185_(), member.m_20186_(), member.m_20189_(), dimension);
						member.m_8999_(owner.m_183503_(), owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), 0, 0);
						out = "Your party came to you!";
					}
				}	
			}
		return out;
		}
	
	
	/**
	 * Toggles XpChannel on Owner's joined entry for Player. found stops the off branch from
	 * undoing the on branch for the same entry in one pass. Example: a joined entry with XpChannel
	 * false becomes true and gets the "will now flow" reply.
	 */
	static String SetXpChannel(String Owner, String Player) {
		String out = "";
		boolean found = false;
		for (int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] != null) {
				if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].player.equals(Player) && RichardsPartyMod.teamsList[i].both && !RichardsPartyMod.teamsList[i].XpChannel) {
					RichardsPartyMod.teamsList[i].XpChannel = true;
					out = "Your XP will now flow to " + Player + " whenever you are near him/her";
					found = true;
				}
				if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].player.equals(Player) && RichardsPartyMod.teamsList[i].both && RichardsPartyMod.teamsList[i].XpChannel && !found) {
					RichardsPartyMod.teamsList[i].XpChannel = false;
					out = "Your XP will no longer flow to " + Player + " whenever you are near him/her";
					found = true;
				}
				if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].player.equals(Player) && !RichardsPartyMod.teamsList[i].both) out = "Failed because " + Player + " is in your list but hasn't joined your party yet";
						
				// XP can only flow to one party member at a time
				if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].XpChannel && !RichardsPartyMod.teamsList[i].player.equals(Player)) RichardsPartyMod.teamsList[i].XpChannel = false;
			}
		}
		// An empty reply with found false means no entry for this Owner and Player was seen.
		if (found == false && out == "") out = "Failed because " + Player + " is not in your partylist";
		return out;
	}
	
	/**
	 * Gives the total XP for a level from a quadratic in three ranges, truncated to int. Examples:
	 * 10 gives 100 + 60 = 160; 20 gives 1000 - 810 + 360 = 550; 32 gives 4608 - 5200 + 2220 =
	 * 1628. Levels below 1 give 0.
	 */
	static int getXPfromLevel(int ParXPLv) {
		int ParXP = 0;
		if (ParXPLv >= 1 && ParXPLv <= 16) {ParXP = (int) (Math.pow(ParXPLv, 2) + (6 * ParXPLv));}
    	else if (ParXPLv >= 17 && ParXPLv <= 31) {ParXP = (int) ((2.5 * Math.pow(ParXPLv, 2)) - (40.5 * ParXPLv) + 360);}
    	else if (ParXPLv >= 32) {ParXP = (int) ((4.5 * Math.pow(ParXPLv, 2)) - (162.5 * ParXPLv) + 2220);}
    	return ParXP;
	}
	

	/**
	 * Works the same toggle as SetXpChannel but on HealthChannel. It leaves other members'
	 * HealthChannel flags alone, so several members can share the owner's health.
	 */
	static String SetHpChannel(String Owner, String Player) {
		String out = "";
		boolean found = false;
		for (int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] != null) {
				if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].player.equals(Player) && RichardsPartyMod.teamsList[i].both && !RichardsPartyMod.teamsList[i].HealthChannel) {
					RichardsPartyMod.teamsList[i].HealthChannel = true;
					found = true;
					out = "You wil now use you HP to heal " + Player + " whenever you are near him/her";
				}
				
				if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].player.equals(Player) && RichardsPartyMod.teamsList[i].both && RichardsPartyMod.teamsList[i].HealthChannel && !found) {
					RichardsPartyMod.teamsList[i].HealthChannel = false;
					out = "You will no longer use your HP to heal " + Player + " whenever you are near him/her";
					found = true;
				}
				
				if (RichardsPartyMod.teamsList[i].owner.equals(Owner) && RichardsPartyMod.teamsList[i].player.equals(Player) && !RichardsPartyMod.teamsList[i].both) out = "Failed because " + Player + " is in your list but hasn't joined your party yet";
	
			}
		}
		if (found == false && out == "") out = "Failed because " + Player + " is not in your partylist";
		return out;
	}
	
	/**
	 * Stores a spot in the last free slot only when the name has none yet, so the first spot saved
	 * is kept until ReturnPlayer uses it. Returns "Already exists" for a known name, or an empty
	 * string when all 100 slots are taken.
	 */
	static String SetReturnSpot(String name, double x, double y, double z, int d) {
		String out = "";
		int found = -1;
		
		for(int i = 0; i < 100; i++) {
			if (RichardsPartyMod.returnList[i] == null) found = i;
			if (RichardsPartyMod.returnList[i] != null && RichardsPartyMod.returnList[i].player.equals(name)) out = "Already exists";
		}
		if (found > -1 && out == "") {
			RichardsPartyMod.returnList[found] = new Return(name, x, y, z, d);
			out = "Returnspot set";
		}
		
		return out;
	}
	
	/**
	 * Copies the matching entry and frees its slot, so a spot can be used only once. With no match
	 * it returns a Return named "error" at 0, 0, 0 in dimension 0, which a caller can detect by
	 * that name.
	 */
	static Return ReturnPlayer(String name) {
		Return out = null;
		
		for(int i = 0; i < 100; i++) {
			if (RichardsPartyMod.returnList[i] != null && RichardsPartyMod.returnList[i].player.equals(name)) {
				out = new Return(RichardsPartyMod.returnList[i].player, RichardsPartyMod.returnList[i].x, RichardsPartyMod.returnList[i].y, RichardsPartyMod.returnList[i].z, RichardsPartyMod.returnList[i].d);
				RichardsPartyMod.returnList[i] = null;
			}
		}
		if (out == null) out = new Return("error", 0, 0, 0, 0);
		
		return out;
	}
	
	/**
	 * Updates the player's existing entry, or else adds one in the last free slot, and fails when
	 * no slot is free. Mode 0 means everyone, 1 means party, and any other value means nearby.
	 */
	static String SetChatMode(String player, int mode) {
		boolean exist = false;
		int found = -1;
		for(int i = 0; i < 100; i++) {
			if (RichardsPartyMod.chatMode[i] != null) {
				if (RichardsPartyMod.chatMode[i].player.equals(player)) {
					exist = true;
					// Every matching entry is updated, so duplicate entries stay in step.
					RichardsPartyMod.chatMode[i].chatMode = mode;
				}
			} else {found = i;}
		}
		if (!exist && found < 0) return "Failed because the chat mode list is full!";
		if (!exist) RichardsPartyMod.chatMode[found] = new Chat(player, mode);
		if (mode == 0) {return "Your chatmessages will be received by everyone";}
		else if (mode == 1) {return "§aYour chatmessages will only be received by players in your party";}
		else {return "§eYour chatmessages will be received only by players within 7 blocks around you";}
	}
	
	/**
	 * A player with no entry gets mode 0; with duplicates, the last slot wins.
	 */
	static int CheckChatMode(String player) {
		int mode = 0;
		for(int i = 0; i < 100; i++) {
			if (RichardsPartyMod.chatMode[i] != null) {
				if (RichardsPartyMod.chatMode[i].player.equals(player)) {mode = RichardsPartyMod.chatMode[i].chatMode;}
			}
		}
		return mode;
	}
	
	/**
	 * Sends only to joined, online members of the sender's own list; the sender gets no copy from
	 * this method.
	 */
	static void SendToParty(String player, String message) {
		for(int i = 0; i < 10000; i++) {
			if (RichardsPartyMod.teamsList[i] != null && RichardsPartyMod.teamsList[i].owner.equals(player) && RichardsPartyMod.teamsList[i].both) {
				if (RichardsPartyMod.This_server.m_6846_().m_11255_(RichardsPartyMod.teamsList[i].player) instanceof ServerPlayer) {
					RichardsPartyMod.This_server.m_6846_().m_11255_(RichardsPartyMod.teamsList[i].player).m_6352_(new TextComponent(message), Util.f_137441_);
				}
			}
		}
	}
	
	/**
	 * Checks each of the 100 online slots and delivers the message when that player is under 8
	 * from the sender by m_20270_.
	 */
	static void SendToNearby(String player, String message) {
		for(int i = 0; i < 100; i++) {
			if (RichardsPartyMod.playersOnline[i] != null) {
				ServerPlayer sender = RichardsPartyMod.This_server.m_6846_().m_11255_(player);
				ServerPlayer Recipient = RichardsPartyMod.This_server.m_6846_().m_11255_(RichardsPartyMod.playersOnline[i]);
				double distance = Recipient.m_20270_(sender);
				if (distance < 8) {
					Recipient.m_6352_(new TextComponent(message), Util.f_137441_);
				}
			}
		}
	}
}
