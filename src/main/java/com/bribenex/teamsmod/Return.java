/*
 * Records a player name, an x, y, z position and a level selector d.
 */
package com.bribenex.teamsmod;

public class Return {
	String player;
	double x;
	double y;
	double z;
	int d;
	Return(String argPlayer, double argX, double argY, double argZ, int argD) {
		player = argPlayer;
		x = argX;
		y = argY;
		z = argZ;
		d = argD;
	}
}
