package d.o.b.d;

/** Stand-in for XPopup's PopupPosition (obfuscated d.o.b.d.c_2): where an attached popup opens. */
public enum c_2 {
    /**
     * Only Top exists here; XPopup's PopupPosition also has Left, Right and Bottom.
     */
    Top
}
