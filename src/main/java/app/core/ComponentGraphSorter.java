package app.core;

import com.google.firebase.components.DependencyCycleException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks the component dependency graph for cycles.
 */
class ComponentGraphSorter {

  /**
   * Kahn's algorithm, starting from nodes nothing depends on. If fewer nodes are processed than
   * there are components, a cycle is reported.
   */
  static void sort(List<Component<?>> components) {
    Set<GraphNode> nodes = buildNodes(components);
    Set<GraphNode> independentNodes = findRoots(nodes);
    int graphNodesProcessed = 0;
    // Topological sort graph using KAHN's Algorithm
    while (!independentNodes.isEmpty()) {
      // The pick is arbitrary. Order does not affect cycle detection.
      GraphNode independentNode = independentNodes.iterator().next();
      independentNodes.remove(independentNode);

      graphNodesProcessed++;

      // Drops this node from each dependency's dependents. A dependency with no dependents left
      // becomes free.
      for (GraphNode adjacentNode : independentNode.getDependencies()) {
        adjacentNode.removeDependent(independentNode);
        if (adjacentNode.hasNoDependents()) {
          independentNodes.add(adjacentNode);
        }
      }
    }
    if (graphNodesProcessed != components.size()) {
      // There is a cyclic dependency, throw an exception.
      List<Component<?>> cyclicDeps = new ArrayList<>();
      // Only dependents shrink during the sort. Nodes still holding both edge kinds are reported.
      for (GraphNode node : nodes) {
        // Any Node that is not an Independent node causes a cycle.
        if (!node.hasNoDependents() && !node.hasNoDependencies()) {
          cyclicDeps.add(node.getComponent());
        }
      }

      throw new DependencyCycleException(cyclicDeps);
    }
  }

  /**
   * Returns a set of Nodes that have no dependents.
   *
   * @param nodes a set of nodes.
   */
  private static Set<GraphNode> findRoots(Set<GraphNode> nodes) {
    Set<GraphNode> independentNodes = new HashSet<>();
    for (GraphNode node : nodes) {
      if (node.hasNoDependents()) {
        independentNodes.add(node);
      }
    }

    return independentNodes;
  }

  /**
   * Builds the graph by creating adjacent nodes and edges.
   *
   * @param components A list of components that must be initialized.
   * @return A set of graph nodes.
   */
  private static Set<GraphNode> buildNodes(List<Component<?>> components) {
    // Providers are grouped by interface and directness. Eager components register as direct, lazy
    // ones as not direct.
    Map<ComponentKey, Set<GraphNode>> graphNodes = new HashMap<>(components.size());
    for (Component<?> component : components) {
      GraphNode currentNode = new GraphNode(component);
      for (Class<?> interfaceClass : component.getProvidedInterfaces()) {
        ComponentKey componentKey =
            new ComponentKey(interfaceClass, !component.isLazy());

        if (!graphNodes.containsKey(componentKey)) {
          graphNodes.put(componentKey, new HashSet<GraphNode>());
        }
        Set<GraphNode> dependencies = graphNodes.get(componentKey);
        // A second provider of the same interface throws only for lazy, non-direct keys. Direct
        // keys may have several providers.
        if (!dependencies.isEmpty() && !componentKey.direct) {
          throw new IllegalArgumentException(
              String.format("Multiple components provide %s.", interfaceClass));
        }
        dependencies.add(currentNode);
      }
    }
    for (Set<GraphNode> componentNodes : graphNodes.values()) {
      for (GraphNode componentNode : componentNodes) {
        for (Dependency dependency : componentNode.getComponent().getDependencies()) {
          // Skip dependencies that are not direct.
          if (!dependency.isDirect()) {
            continue;
          }
          // A dependency looks up providers under its own interface, both eager and lazy.
          for (boolean providerDirect : new boolean[] {true, false}) {
            ComponentKey componentKey =
                new ComponentKey(dependency.getInterface(), providerDirect);

            // A required dependency with no provider adds no edge and raises no error here.
            Set<GraphNode> dependants = graphNodes.get(componentKey);
            if (dependants == null) {
              continue;
            }
            // Each edge is recorded on both ends, so the sort can remove it from the dependent
            // side.
            for (GraphNode node : dependants) {
              // Build connections between adjacent nodes
              componentNode.addDependency(node);
              node.addDependent(componentNode);
            }
          }
        }
      }
    }
    // A component providing several interfaces sits in several sets. Its single node collapses
    // here because GraphNode keeps identity equality.
    Set<GraphNode> allNodes = new HashSet<>();
    for (Set<GraphNode> componentNodes : graphNodes.values()) {
      allNodes.addAll(componentNodes);
    }

    return allNodes;
  }

  /** Encapsulates keys for looking Components by type and whether it's a direct dependency. */
  private static class ComponentKey {
    private final Class<?> type;
    private final boolean direct;

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof ComponentKey)) {
        return false;
      }
      ComponentKey key = (ComponentKey) o;
      return key.type.equals(type) && key.direct == direct;
    }

    @Override
    public int hashCode() {
      // Uses both fields, matching equals. Boolean hash codes are 1231 for true and 1237 for
      // false.
      return ((type.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(direct).hashCode();
    }

    private ComponentKey(Class<?> type, boolean direct) {
      this.type = type;
      this.direct = direct;
    }
  }

  /**
   * Dependencies are the nodes this one needs. Dependents are the nodes that need it.
   */
  private static class GraphNode {
    private final Component<?> component;
    private final Set<GraphNode> dependencies = new HashSet<>();
    private final Set<GraphNode> dependents = new HashSet<>();

    GraphNode(Component<?> component) {
      this.component = component;
    }

    void addDependency(GraphNode component) {
      dependencies.add(component);
    }

    void addDependent(GraphNode component) {
      dependents.add(component);
    }

    Component<?> getComponent() {
      return this.component;
    }

    Set<GraphNode> getDependencies() {
      return dependencies;
    }

    boolean hasNoDependencies() {
      return dependencies.isEmpty();
    }

    boolean hasNoDependents() {
      return dependents.isEmpty();
    }

    /**
     * Dependencies are never removed, so hasNoDependencies still reflects the full graph after
     * sorting.
     */
    void removeDependent(GraphNode component) {
      dependents.remove(component);
    }
  }
}
