package com.contrarywind.interfaces;

/** Stand-in for Android-PickerView's IPickerViewData: the text an option shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
