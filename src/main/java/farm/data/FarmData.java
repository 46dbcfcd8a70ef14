/*
 * Read-only holder for one farm's state. There are no setters or constructor arguments; callers
 * only read through the getters. StatusData carries the farm-wide need and FarmLand the state of
 * each plot. Both the status object and the land list start non-null, so a payload that leaves
 * them out still reads as status 0 and no plots.
 */
package farm.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A farm as the game server sends it (GetMemberInfo for the own farm, GetFriendInfo for a
 * friend's): the dog, the stock counters, what the farm needs and its lands. farmLands starts
 * as an empty list rather than null.
 */
public class FarmData {
    /**
     * Every int field here defaults to 0 when never assigned, so a missing counter or flag reads
     * as zero.
     */
    private int hasDog;
    private int dogHungry;
    private int dogFoodCount;
    private int waterCount;
    private int fertilizerCount;
    private int rich;
    private int level;
    private int isRipe;
    private String memberId;
    /**
     * Created eagerly, so a fresh object already has a StatusData whose status is 0.
     */
    private StatusData statusData = new StatusData();
    private List<FarmLand> farmLands = new ArrayList<>();

    public int getHasDog() {
        return hasDog;
    }

    public int getDogHungry() {
        return dogHungry;
    }

    public int getDogFoodCount() {
        return dogFoodCount;
    }

    public int getWaterCount() {
        return waterCount;
    }

    public int getFertilizerCount() {
        return fertilizerCount;
    }

    public int getRich() {
        return rich;
    }

    public int getLevel() {
        return level;
    }

    /** 1 when a friend's farm has something ripe to steal. */
    public int getIsRipe() {
        return isRipe;
    }

    public String getMemberId() {
        return memberId;
    }

    public StatusData getStatusData() {
        return statusData;
    }

    public List<FarmLand> getFarmLands() {
        return farmLands;
    }

    /** What the farm needs; status 1 asks for water and fertilizer. */
    public static class StatusData {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    /**
     * One plot: its number and its state (0 plain, 1 growing, 2 needs water, 3 needs fertilizer,
     * 4 worms).
     */
    public static class FarmLand {
        /**
         * no and status are both 0 until the object is filled.
         */
        private int no;
        private int status;

        public int getNo() {
            return no;
        }

        public int getStatus() {
            return status;
        }
    }
}
