/*
 * Serializable owner-to-player link with a both flag and XP and health channel switches, initially
 * false.
 */
package com.bribenex.teamsmod;

import java.io.Serializable;

public class Team implements Serializable {
	public String owner;
	public String player;
	public boolean both = false;
	public boolean XpChannel= false;
	public boolean HealthChannel = false;
	Team(String argOwner, String argPlayer) {
		owner = argOwner;
		player = argPlayer;
	}
}
