// Stand-in for the droidninja file picker (not served): the order of the listed documents.
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name, none
}
