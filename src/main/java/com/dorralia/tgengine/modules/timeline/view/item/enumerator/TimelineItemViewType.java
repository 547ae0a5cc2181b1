/*
 * Maps each kind of timeline item view to a fixed integer code and back. Each constant stores its
 * code, value() returns it, and valueOf(int) turns a code back into a constant, so a code stored
 * as an int can later be resolved to the same constant.
 */
package com.dorralia.tgengine.modules.timeline.view.item.enumerator;

public enum TimelineItemViewType {

    Unknown(0),
    AnimatingItem(1),
    EndingItem(2),
    LoadingItem(3),
    QAItem(4),
    TextItem(5),
    TitleItem(6),
    SleepingItem(7),
    InputItem(8),
    MonitorItem(9);

    /**
     * Holds the integer code of the constant; the initial 0 is always replaced by the constructor.
     */
    private int value = 0;

    private TimelineItemViewType(int value) {
        this.value = value;
    }

    /**
     * Overloads the built-in valueOf(String) with a lookup by code; codes 0 to 9 map to the
     * constant that carries them, and any other value, for example -1 or 10, yields Unknown
     * instead of throwing.
     */
    public static TimelineItemViewType valueOf(int value) {
        TimelineItemViewType result;
        switch (value) {
            case 0:
                result = Unknown;
                break;
            case 1:
                result = AnimatingItem;
                break;
            case 2:
                result = EndingItem;
                break;
            case 3:
                result = LoadingItem;
                break;
            case 4:
                result = QAItem;
                break;
            case 5:
                result = TextItem;
                break;
            case 6:
                result = TitleItem;
                break;
            case 7:
                result = SleepingItem;
                break;
            case 8:
                result = InputItem;
                break;
            case 9:
                result = MonitorItem;
                break;
            default:
                result = Unknown;
                break;
        }
        return result;
    }


    /**
     * Returns the code that valueOf(int) maps back to this constant, for example TextItem gives 5
     * and valueOf(5) gives TextItem.
     */
    public int value() {
        return this.value;
    }
}
