/*
 * Compares two strings by edit distance. diffEdits trims the shared prefix and suffix, fills a
 * unit-cost Levenshtein matrix over the rest in computeEdits, and has traceBack walk it back from
 * the last cell into INSERT, DELETE and REPLACE edits indexed into the untrimmed strings;
 * diffChunks turns those edits into the unchanged stretches between them. levenshteinDistance
 * returns only the distance using one reused row, and similarity scales it into a ratio. All
 * methods are static and share no state.
 */
package app.core;

import me.xdrop.diffutils.structs.EditType;

public class StringDiff
{
    // 从矩阵右下角回溯，生成编辑操作序列
    private static Edit[] traceBack(final int rows, final char[] source, final int sourceOffset, final int sourceShift, final int cols, final char[] target, final int targetOffset, final int targetShift, final int[] matrix) {
        // pos is row * cols + col in the row-major matrix. The corner value, the distance, sizes
        // the array; each edit step lowers the cell value by exactly one down to matrix[0] = 0, so
        // remaining reaches 0 at the corner, and filling from the back leaves the edits in
        // ascending order.
        int pos = rows * cols - 1;
        int remaining = matrix[pos];
        final Edit[] edits = new Edit[remaining];
        int row = rows - 1;
        int col = cols - 1;
        while (true) {
            // direction restarts at 0 after each diagonal step; an insert sets it to -1 and a
            // delete to 1, and the following steps then prefer that same kind, keeping runs of
            // inserts or deletes together.
            int direction = 0;
            while (true) {
                if (row <= 0 && col <= 0) {
                    return edits;
                }
                // A match, with equal characters and an unchanged cell value, records nothing and
                // is tried first in every state.
                if (row != 0 && col != 0 && matrix[pos] == matrix[pos - cols - 1] && source[sourceOffset + row - 1] == target[targetOffset + col - 1]) {
                    --row;
                    --col;
                }
                else {
                    // An INSERT keeps row, so indexA is the source position it goes before and
                    // indexB the inserted target character; a DELETE below gives the removed
                    // source character as indexA.
                    if (direction < 0 && col != 0 && matrix[pos] == matrix[pos - 1] + 1) {
                        final Edit edit = new Edit();
                        --remaining;
                        edits[remaining] = edit;
                        edit.type = EditType.INSERT;
                        edit.indexA = row + sourceShift;
                        --col;
                        edit.indexB = col + targetShift;
                        --pos;
                        continue;
                    }
                    if (direction > 0 && row != 0) {
                        final int current = matrix[pos];
                        final int above = pos - cols;
                        if (current == matrix[above] + 1) {
                            final Edit edit = new Edit();
                            --remaining;
                            edits[remaining] = edit;
                            edit.type = EditType.DELETE;
                            --row;
                            edit.indexA = row + sourceShift;
                            edit.indexB = col + targetShift;
                            pos = above;
                            continue;
                        }
                    }
                    // With no direction yet, a replace is taken over an insert or delete whenever
                    // neither row nor column is 0 and the cell is one above its diagonal.
                    if (row == 0 || col == 0 || matrix[pos] != matrix[pos - cols - 1] + 1) {
                        if (direction == 0 && col != 0 && matrix[pos] == matrix[pos - 1] + 1) {
                            --remaining;
                            final Edit edit = new Edit();
                            edits[remaining] = edit;
                            edit.type = EditType.INSERT;
                            edit.indexA = row + sourceShift;
                            --col;
                            edit.indexB = col + targetShift;
                            --pos;
                            direction = -1;
                            continue;
                        }
                        if (direction == 0 && row != 0) {
                            final int current = matrix[pos];
                            final int above = pos - cols;
                            if (current == matrix[above] + 1) {
                                --remaining;
                                final Edit edit = new Edit();
                                edits[remaining] = edit;
                                edit.type = EditType.DELETE;
                                --row;
                                edit.indexA = row + sourceShift;
                                edit.indexB = col + targetShift;
                                pos = above;
                                direction = 1;
                            }
                        }
                        continue;
                    }
                    // For abc against axc the trimmed matrix is {0, 1, 1, 1}, so the walk makes
                    // one REPLACE with indexA 1 and indexB 1 and then stops at the corner.
                    --remaining;
                    final Edit edit = new Edit();
                    edits[remaining] = edit;
                    edit.type = EditType.REPLACE;
                    --row;
                    edit.indexA = row + sourceShift;
                    --col;
                    edit.indexB = col + targetShift;
                }
                pos -= cols + 1;
                break;
            }
        }
    }
    
    /**
     * lengthA and lengthB shrink as shared characters are trimmed; only the prefix shifts the
     * indices, so it is handed to traceBack as the shift for both strings.
     */
    private static Edit[] computeEdits(int lengthA, final String first, int lengthB, final String second) {
        final char[] firstChars = first.toCharArray();
        final char[] secondChars = second.toCharArray();
        int offsetA = 0;
        int offsetB = 0;
        int prefix = 0;
        // 跳过公共前缀
        while (lengthA > 0 && lengthB > 0 && firstChars[offsetA] == secondChars[offsetB]) {
            --lengthA;
            --lengthB;
            ++offsetA;
            ++offsetB;
            ++prefix;
        }
        // 跳过公共后缀
        for (; lengthA > 0 && lengthB > 0 && firstChars[offsetA + lengthA - 1] == secondChars[offsetB + lengthB - 1]; --lengthA, --lengthB) {}
        // Equal strings trim to a one-cell matrix holding 0, which yields an empty edit array; in
        // general the matrix holds (lengthA + 1) * (lengthB + 1) ints.
        final int rows = lengthA + 1;
        final int cols = lengthB + 1;
        final int[] matrix = new int[cols * rows];
        // Row 0 and column 0 hold the cost of reaching each prefix from an empty string.
        for (int k = 0; k < cols; ++k) {
            matrix[k] = k;
        }
        for (int k = 1; k < rows; ++k) {
            matrix[cols * k] = k;
        }
        for (int row = 1; row < rows; ++row) {
            int previous = (row - 1) * cols;
            final int start = row * cols;
            final int end = start + cols - 1;
            final char c = firstChars[offsetA + row - 1];
            int cell = start + 1;
            int left = row;
            int targetIndex = offsetB;
            while (cell <= end) {
                final int nextPrevious = previous + 1;
                final int diagonal = matrix[previous];
                final int nextTargetIndex = targetIndex + 1;
                // Each cell is the least of diagonal plus 1 on a mismatch, left plus 1 and above
                // plus 1; left then keeps the value just written, the next cell's left neighbour.
                int cost = diagonal + ((c != secondChars[targetIndex]) ? 1 : 0);
                final int insert = left + 1;
                if (insert <= cost) {
                    cost = insert;
                }
                left = matrix[nextPrevious] + 1;
                if (cost <= left) {
                    left = cost;
                }
                final int nextCell = cell + 1;
                matrix[cell] = left;
                cell = nextCell;
                previous = nextPrevious;
                targetIndex = nextTargetIndex;
            }
        }
        return traceBack(rows, firstChars, offsetA, prefix, cols, secondChars, offsetB, prefix, matrix);
    }
    
    /**
     * Both passes run the same loop: the first counts the unchanged gaps before edit runs to size
     * the array, and the second fills it, so the two loops must stay identical.
     */
    private static MatchRange[] buildChunks(final int lengthA, final int lengthB, final Edit[] edits) {
        int pending = edits.length;
        int remaining = pending;
        int posB = 0;
        int posA = 0;
        int index = 0;
        int blocks = 0;
        while (remaining != 0) {
            // 当相同跳过
            for (; edits[index].type == EditType.KEEP && --remaining != 0; ++index) {}
            if (remaining == 0) {
                break;
            }
            // 当前游标 小于A位置 或 当前游标 小于B位置
            // 即光标需要移动
            if (posA < edits[index].indexA || posB < edits[index].indexB) {
                ++blocks;
                posA = edits[index].indexA;
                posB = edits[index].indexB;
            }
            // A run is consecutive edits of one type that continue exactly at the cursors; REPLACE
            // advances both cursors, DELETE only A and INSERT only B.
            final EditType type = edits[index].type;
            switch (type) {
                case REPLACE:
                    do {
                        ++posA;
                        ++posB;
                        --remaining;
                        ++index;
                    } while (remaining != 0 && edits[index].type == type && posA == edits[index].indexA && posB == edits[index].indexB);
                    continue;
                case DELETE:
                    do {
                        ++posA;
                        --remaining;
                        ++index;
                    } while (remaining != 0 && edits[index].type == type && posA == edits[index].indexA && posB == edits[index].indexB);
                    continue;
                case INSERT:
                    do {
                        ++posB;
                        --remaining;
                        ++index;
                    } while (remaining != 0 && edits[index].type == type && posA == edits[index].indexA && posB == edits[index].indexB);
                    continue;
                default:
                    continue;
            }
        }
        // 指针不与 lengthA、lengthB 重合时多一块，最后再加一个结尾块
        final MatchRange[] array = new MatchRange[((posA < lengthA || posB < lengthB) ? blocks + 1 : blocks) + 1];
        int matchB = 0;
        int matchA = 0;
        int cursor = 0;
        int count = 0;
        while (pending != 0) {
            // 当相同跳过
            for (; edits[cursor].type == EditType.KEEP && --pending != 0; ++cursor) {}
            if (pending == 0) {
                break;
            }
            if (matchA < edits[cursor].indexA || matchB < edits[cursor].indexB) {
                final MatchRange matchRange = new MatchRange();
                matchRange.startA = matchA;
                matchRange.startB = matchB;
                // Unchanged text advances A and B together, so the gap's length is measured in A.
                matchRange.length = edits[cursor].indexA - matchA;
                matchA = edits[cursor].indexA;
                matchB = edits[cursor].indexB;
                array[count] = matchRange;
                ++count;
            }
            final EditType type = edits[cursor].type;
            switch (type) {
                case REPLACE:
                    do {
                        ++matchA;
                        ++matchB;
                        --pending;
                        ++cursor;
                    } while (pending != 0 && edits[cursor].type == type && matchA == edits[cursor].indexA && matchB == edits[cursor].indexB);
                    continue;
                case DELETE:
                    do {
                        ++matchA;
                        --pending;
                        ++cursor;
                    } while (pending != 0 && edits[cursor].type == type && matchA == edits[cursor].indexA && matchB == edits[cursor].indexB);
                    continue;
                case INSERT:
                    do {
                        ++matchB;
                        --pending;
                        ++cursor;
                    } while (pending != 0 && edits[cursor].type == type && matchA == edits[cursor].indexA && matchB == edits[cursor].indexB);
                    continue;
                default:
                    continue;
            }
        }
        // 如果游标未到末尾，说明后续还有
        if (matchA < lengthA || matchB < lengthB) {
            final MatchRange tailRange = new MatchRange();
            tailRange.startA = matchA;
            tailRange.startB = matchB;
            tailRange.length = lengthA - matchA;
            array[count] = tailRange;
            ++count;
        }
        final MatchRange endRange = new MatchRange();
        endRange.startA = lengthA;
        endRange.startB = lengthB;
        endRange.length = 0;
        array[count] = endRange;
        return array;
    }
    
    /**
     * Uses the distance with replace costed 2, which runs from 0 to n, so the result runs from 0
     * to 1: abc and axc give (6 - 2) / 6 ≈ 0.667. Two empty strings give 0 / 0.0, which is NaN.
     */
    public static double similarity(final String first, final String second) {
        final int n = first.length() + second.length();
        return (n - levenshteinDistance(first, second, 1)) / (double)n;
    }
    
    /**
     * replaceWeight 0 costs a replace 1; any other value costs it 2, the same as a delete plus an
     * insert.
     */
    public static int levenshteinDistance(final String first, final String second, final int replaceWeight) {
        char[] charsA = first.toCharArray();
        char[] charsB = second.toCharArray();
        int lengthA = first.length();
        int lengthB = second.length();
        int startA = 0;
        int startB = 0;
        // 跳过公共前缀
        while (lengthA > 0 && lengthB > 0 && charsA[startA] == charsB[startB]) {
            --lengthA;
            --lengthB;
            ++startA;
            ++startB;
        }
        // 跳过公共后缀
        for (; lengthA > 0 && lengthB > 0 && charsA[startA + lengthA - 1] == charsB[startB + lengthB - 1]; --lengthA, --lengthB) {}
        // With one side trimmed away, the rest is pure inserts or deletes for either weight: abc
        // against abcde returns 2.
        if (lengthA == 0) {
            return lengthB;
        }
        if (lengthB == 0) {
            return lengthA;
        }
        if (lengthA > lengthB) {
            final int swap = lengthB;
            lengthB = lengthA;
            lengthA = swap;
        }
        else {
            final char[] swapChars = charsB;
            charsB = charsA;
            charsA = swapChars;
            final int swap = startB;
            startB = startA;
            startA = swap;
        }
        // 交换后 charsA 为较长串（长度 lengthB），charsB 为较短串（长度 lengthA）
        if (lengthA == 1) {
            if (replaceWeight != 0) {
                // One row character c against L characters: unit replace gives L - 1 if c occurs
                // and L if not, while replace costed 2 gives L - 1 or L + 1. For q against abc
                // that is 3 and 4.
                return lengthB + 1 - containsChar(charsA, startA, charsB[startB], lengthB) * 2;
            }
            return lengthB - containsChar(charsA, startA, charsB[startB], lengthB);
        }
        // costs holds a single line; costs[col] keeps the previous line's value until the current
        // line overwrites it.
        final int rows = lengthA + 1;
        final int cols = lengthB + 1;
        final int half = rows >> 1;
        final int[] costs = new int[cols];
        int last = cols - 1;
        // The band path fills only the first cols - half entries, and each early line then writes
        // one more.
        for (int k = 0; k < cols - ((replaceWeight != 0) ? 0 : half); ++k) {
            costs[k] = k;
        }
        if (replaceWeight != 0) {
            // 替换代价为 2
            for (int line = 1; line < rows; ++line) {
                final char c = charsB[startB + line - 1];
                int current = line;
                // cost carries the previous line's cell one column left plus 1, so a match lowers
                // it to the diagonal and a mismatch takes left plus 1; no replace is considered.
                // For ab against ba the result is 2.
                int cost = current;
                int index = startA;
                int col = 1;
                while (col <= last) {
                    final int nextIndex = index + 1;
                    if (c == charsA[index]) {
                        --cost;
                    }
                    else {
                        cost = current + 1;
                    }
                    final int upper = costs[col] + 1;
                    if (cost > upper) {
                        current = upper;
                    }
                    else {
                        current = cost;
                    }
                    final int nextCol = col + 1;
                    costs[col] = current;
                    col = nextCol;
                    cost = upper;
                    index = nextIndex;
                }
            }
        }
        else {
            // 只计算对角线附近的带状区域
            final int offset = rows - half;
            costs[0] = offset - 1;
            for (int line = 1; line < rows; ++line) {
                final char c = charsB[startB + line - 1];
                int index;
                int current;
                int upper;
                int col;
                // Earlier lines start at column 1 with line as their column-0 value; later ones
                // compute their first cell from diagonal and above only, since the left neighbour
                // lies outside the band.
                if (line >= offset) {
                    final int shift = line - offset;
                    final int pos = startA + shift;
                    final int next = shift + 1;
                    final int diagonal = costs[shift];
                    index = pos + 1;
                    current = diagonal + ((c != charsA[pos]) ? 1 : 0);
                    upper = costs[next] + 1;
                    if (upper <= current) {
                        current = upper;
                    }
                    col = next + 1;
                    costs[next] = current;
                }
                else {
                    index = startA;
                    current = line;
                    upper = current;
                    col = 1;
                }
                // last grows by one per line until line half + 1, where it reaches cols - 1, the
                // cell that is returned.
                if (line <= half + 1) {
                    last = cols + line - half - 2;
                }
                while (col <= last) {
                    --upper;
                    final int nextIndex = index + 1;
                    // upper minus one is the diagonal; the cell is the least of diagonal plus 0 or
                    // 1, current plus 1 and the above value plus 1.
                    int cost = upper + ((c != charsA[index]) ? 1 : 0);
                    if (++current <= cost) {
                        cost = current;
                    }
                    upper = costs[col] + 1;
                    if (cost > upper) {
                        current = upper;
                    }
                    else {
                        current = cost;
                    }
                    final int nextCol = col + 1;
                    costs[col] = current;
                    col = nextCol;
                    index = nextIndex;
                }
                if (line <= half) {
                    --upper;
                    int cost = upper + ((c != charsA[index]) ? 1 : 0);
                    if (++current <= cost) {
                        cost = current;
                    }
                    costs[col] = cost;
                }
            }
        }
        return costs[last];
    }
    
    /**
     * Indices in the result refer to the untrimmed strings.
     */
    public static Edit[] diffEdits(final String first, final String second) {
        return computeEdits(first.length(), first, second.length(), second);
    }
    
    /**
     * Each range is a stretch of first starting at startA and length long, found unchanged at
     * startB in second.
     */
    public static MatchRange[] diffChunks(final String first, final String second) {
        return buildChunks(first.length(), second.length(), diffEdits(first, second));
    }
    
    /**
     * Returns 1 if c occurs in array[start .. start + count - 1] and 0 otherwise, a number the
     * callers use in arithmetic; a count of 0 returns 0 without reading the array.
     */
    private static int containsChar(final char[] array, final int start, final char c, int count) {
        if (count != 0) {
            int j = 0;
            do {
                if (array[start + j] == c) {
                    return 1;
                }
                ++j;
            } while (--count != 0);
        }
        return 0;
    }
}
