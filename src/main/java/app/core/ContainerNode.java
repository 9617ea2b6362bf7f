/*
 * Tree node that holds typed leaf results and nested container nodes in insertion order, tagged
 * with a long key. Lookups scan the lists linearly and return the first child whose type matches,
 * or null.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ContainerNode extends BoxUtil {
    public final long key;
    public final List leaves;
    public final List containers;

    public ContainerNode(int type, long key) {
        super(type);
        this.key = key;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    @Override
    public final String toString() {
        // Both lists are turned into arrays first, so each child's own toString appears in the
        // output.
        return BoxUtil.getTypeString(type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
    }

    /**
     * Returns the earliest added container with this type, so a later container of the same type
     * is never reached; an empty list yields null.
     */
    @Nullable
    public final ContainerNode findContainer(int type) {
        int size = this.containers.size();

        for (int i = 0; i < size; i++) {
            ContainerNode container = (ContainerNode) this.containers.get(i);
            if (container.type == type) {
                return container;
            }
        }

        return null;
    }

    @Nullable
    public final TaggedResult findLeaf(int type) {
        int size = this.leaves.size();

        for (int i = 0; i < size; i++) {
            TaggedResult leaf = (TaggedResult) this.leaves.get(i);
            if (leaf.type == type) {
                return leaf;
            }
        }

        return null;
    }

    public final void addContainer(ContainerNode container) {
        this.containers.add(container);
    }

    public final void addLeaf(TaggedResult leaf) {
        this.leaves.add(leaf);
    }
}
