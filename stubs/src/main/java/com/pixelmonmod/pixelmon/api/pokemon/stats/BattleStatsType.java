// Stand-in for Pixelmon's BattleStatsType: the six stats that have IVs.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

public enum BattleStatsType {
    HP, ATTACK, DEFENSE, SPECIAL_ATTACK, SPECIAL_DEFENSE, SPEED;

    public static final BattleStatsType[] EV_IV_STATS = values();
}
