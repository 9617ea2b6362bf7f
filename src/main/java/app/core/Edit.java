package app.core;

import me.xdrop.diffutils.structs.EditType;

/**
 * One step of an edit script (StringDiff): what is done, at which position of the first string
 * (indexA) and of the second (indexB).
 */
public final class Edit {
    public EditType type;
    public int indexA;
    public int indexB;
}
