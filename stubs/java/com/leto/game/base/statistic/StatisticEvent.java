// Stand-in for the Leto game SDK: statistics event kinds (sent as their ordinal).
package com.leto.game.base.statistic;

public enum StatisticEvent {
    LETO_INGAMEAD_REQUEST
}
