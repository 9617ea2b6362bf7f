/*
 * Produces one Path from the path contents found before this item in a layer's content list. In
 * merge mode it appends them all; in the other modes it combines them with Path.op. setChildren
 * must run first to fill contents, and getPath rebuilds the same resultPath instance on each call.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Path;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class PathMergeContent implements PathContent, DrawingContent {
  private final Path resultPath = new Path();
  private final Path remainingPath = new Path();
  private final Path firstPath = new Path();
  private final List<PathContent> contents = new ArrayList<>();
  private final String name;
  private final MergePaths mergePaths;

  public PathMergeContent(MergePaths mergePaths) {
    this.name = mergePaths.getName();
    this.mergePaths = mergePaths;
  }

  private void addAllPaths() {
    for (int i = 0; i < contents.size(); i++) {
      resultPath.addPath(contents.get(i).getPath());
    }
  }

  @TargetApi(19)
  private void combine(Path.Op op) {
    remainingPath.reset();
    firstPath.reset();

    // Index 0 is left out here because it becomes firstPath below; every other content is appended
    // into remainingPath.
    for (int i = contents.size() - 1; i >= 1; i--) {
      PathContent content = contents.get(i);
      if (content instanceof GroupContent) {
        GroupContent groupContent = (GroupContent) content;
        List<PathContent> pathList = groupContent.getContents();
        for (int j = pathList.size() - 1; j >= 0; j--) {
          Path path = pathList.get(j).getPath();
          // Children of a group are moved into the group's transform so they line up with the
          // ungrouped paths.
          path.transform(groupContent.getTransform());
          remainingPath.addPath(path);
        }
      } else {
        remainingPath.addPath(content.getPath());
      }
    }

    // contents must be non-empty for the combining modes, since get(0) needs an element.
    PathContent lastContent = contents.get(0);
    if (lastContent instanceof GroupContent) {
      GroupContent groupContent = (GroupContent) lastContent;
      List<PathContent> pathList = groupContent.getContents();
      for (int i = 0; i < pathList.size(); i++) {
        Path path = pathList.get(i).getPath();
        path.transform(groupContent.getTransform());
        firstPath.addPath(path);
      }
    } else {
      firstPath.set(lastContent.getPath());
    }
    // The result is op(first, remaining); with REVERSE_DIFFERENCE this is remaining minus first.
    resultPath.op(firstPath, remainingPath, op);
  }

  @Override
  public Path getPath() {
    // Because resultPath is shared, a caller that keeps the returned Path sees it overwritten by
    // the next call.
    resultPath.reset();

    if (mergePaths.isHidden()) {
      return resultPath;
    }

    switch (mergePaths.getMode()) {
      case MERGE:
        addAllPaths();
        break;
      case ADD:
        combine(Path.Op.UNION);
        break;
      case SUBTRACT:
        // REVERSE_DIFFERENCE subtracts the content nearest to this item from the union of the
        // others.
        combine(Path.Op.REVERSE_DIFFERENCE);
        break;
      case INTERSECT:
        combine(Path.Op.INTERSECT);
        break;
      case EXCLUDE_INTERSECTIONS:
        combine(Path.Op.XOR);
        break;
    }
    return resultPath;
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contents.size(); i++) {
      contents.get(i).setContents(contentsBefore, contentsAfter);
    }
  }

  @Override
  public void setChildren(ListIterator<Content> iterator) {
    // The first loop moves the iterator back to this item; the second continues backward from
    // there.
    while (iterator.hasPrevious()) {
      if (iterator.previous() == this) {
        break;
      }
    }

    // The second loop claims every PathContent before this item and removes it from the list.
    // contents therefore starts with the nearest one; for example, A, B, this gives contents = [B,
    // A].
    while (iterator.hasPrevious()) {
      Content content = iterator.previous();
      if (content instanceof PathContent) {
        contents.add((PathContent) content);
        iterator.remove();
      }
    }
  }

}
