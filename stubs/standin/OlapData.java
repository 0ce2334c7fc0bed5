// Stand-in for the data of the OLAP server (part of standin.OlapServer); see the class comment.
package standin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the data of the real OLAP server (part of the stand-in standin.OlapServer):
 * users, cubes, view groups and stored views, read from a plain text file (stubs/olap-data.txt),
 * and the evaluation of a view layout on a cube. A consolidated member is the sum of the leaf
 * cells below it.
 */
class OlapData {

    static final char SEP = '\u001e';
    static final String LOCS = "ADPF";

    static class User {
        String id, password;
        boolean system;
        Map<String, String> settings = new HashMap<>();
    }

    static class Dim {
        String name;
        List<String> members = new ArrayList<>();
        Map<String, String> parent = new HashMap<>();
        Map<String, List<String>> kids = new HashMap<>();
        List<String> roots = new ArrayList<>();

        List<String> children(String m) {
            List<String> k = kids.get(m);
            return k == null ? new ArrayList<>() : k;
        }

        boolean isLeaf(String m) {
            return children(m).isEmpty();
        }

        boolean under(String leaf, String m) {
            for (String p = leaf; p != null; p = parent.get(p)) {
                if (p.equals(m)) {
                    return true;
                }
            }
            return false;
        }

        String root(String m) {
            while (parent.get(m) != null) {
                m = parent.get(m);
            }
            return m;
        }

        void descendants(String m, List<String> out, boolean leavesOnly) {
            for (String k : children(m)) {
                if (!leavesOnly || isLeaf(k)) {
                    out.add(k);
                }
                descendants(k, out, leavesOnly);
            }
        }

        /** Members of one selection "mode{1e}member" (or "6{1e}count{1e}member"). */
        List<String> expand(String sel) {
            String mode = sel.indexOf(SEP) < 0 ? "0" : sel.substring(0, sel.indexOf(SEP));
            String m = sel.substring(sel.lastIndexOf(SEP) + 1);
            List<String> out = new ArrayList<>();
            if (!members.contains(m)) {
                return out;
            }
            switch (mode) {
                case "3": out.addAll(children(m)); break;
                case "4": out.addAll(parent.get(m) == null ? roots : children(parent.get(m))); break;
                case "7": descendants(m, out, false); break;
                case "9": descendants(m, out, true); break;
                case "10": for (String p = parent.get(m); p != null; p = parent.get(p)) out.add(p); break;
                default: break;
            }
            if (out.isEmpty()) {
                out.add(m);
            }
            return out;
        }
    }

    static class Cube {
        String name, measures;
        List<Dim> dims = new ArrayList<>();
        Map<List<String>, Double> cells = new HashMap<>();

        Dim dim(String n) {
            for (Dim d : dims) {
                if (d.name.equals(n)) {
                    return d;
                }
            }
            return null;
        }

        /** Sum of the leaf cells under the given member of each dimension; NaN when none. */
        double value(String[] coord) {
            double sum = 0;
            boolean any = false;
            for (Map.Entry<List<String>, Double> e : cells.entrySet()) {
                boolean in = true;
                for (int i = 0; i < coord.length && in; i++) {
                    in = dims.get(i).under(e.getKey().get(i), coord[i]);
                }
                if (in) {
                    sum += e.getValue();
                    any = true;
                }
            }
            return any ? sum : Double.NaN;
        }
    }

    /** Axes (across, down, pages, filters) of dimension names, their selections, the page. */
    static class Layout {
        List<List<String>> axes = new ArrayList<>();
        Map<String, List<String>> sels = new TreeMap<>();
        int page;

        Layout() {
            for (int i = 0; i < LOCS.length(); i++) {
                axes.add(new ArrayList<>());
            }
        }

        Layout copy() {
            Layout l = new Layout();
            for (int i = 0; i < axes.size(); i++) {
                l.axes.get(i).addAll(axes.get(i));
            }
            for (Map.Entry<String, List<String>> e : sels.entrySet()) {
                l.sels.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            l.page = page;
            return l;
        }

        String key() {
            return axes + "" + sels + page;
        }

        /** Location of a dimension, e.g. "D0", or null. */
        String location(String dim) {
            for (int i = 0; i < axes.size(); i++) {
                if (axes.get(i).contains(dim)) {
                    return LOCS.charAt(i) + "" + axes.get(i).indexOf(dim);
                }
            }
            return null;
        }

        /** Dimension at a reference such as "A0", or the name itself when it is no reference. */
        String dimAt(String ref) {
            if (ref.matches("[ADPFW][0-9]+")) {
                int a = LOCS.indexOf(ref.charAt(0));
                int i = Integer.parseInt(ref.substring(1));
                return a >= 0 && i < axes.get(a).size() ? axes.get(a).get(i) : null;
            }
            return sels.containsKey(ref) ? ref : null;
        }

        /** Moves a dimension to a location ("" keeps it) and sets its selections (none keeps them). */
        void set(String dim, String loc, List<String> sel) {
            if (loc.matches("[ADPF][0-9]+")) {
                for (List<String> a : axes) {
                    a.remove(dim);
                }
                List<String> a = axes.get(LOCS.indexOf(loc.charAt(0)));
                a.add(Math.min(Integer.parseInt(loc.substring(1)), a.size()), dim);
                page = 0;
            }
            if (!sel.isEmpty()) {
                sels.put(dim, new ArrayList<>(sel));
                page = 0;
            }
        }

        /** Puts every dimension of the cube the layout does not place among the filters. */
        void complete(Cube c) {
            for (Dim d : c.dims) {
                if (location(d.name) == null) {
                    axes.get(3).add(d.name);
                }
                if (!sels.containsKey(d.name) || sels.get(d.name).isEmpty()) {
                    sels.put(d.name, new ArrayList<>(List.of("0" + SEP + d.roots.get(0))));
                }
            }
        }
    }

    static class ViewDef {
        String owner, group, name, description = "", cube;
        int displayType, attrib1;
        boolean active = true, selectable = true, readOnly, restore = true, writeBack = true;
        Layout layout = new Layout();
        Map<String, List<String>> options = new TreeMap<>();
    }

    static class Group {
        String owner, name;
        boolean corp;
        List<ViewDef> views = new ArrayList<>();

        ViewDef view(String n) {
            for (ViewDef v : views) {
                if (v.name.equals(n)) {
                    return v;
                }
            }
            return null;
        }
    }

    /** A layout evaluated on a cube: column and row member tuples, pages and the values. */
    static class Grid {
        List<List<String>> cols, rows, pages;
        List<String> filters = new ArrayList<>();
        String[][] coords;   // per data cell [row * cols + col]: member of each cube dimension
        double[][] values;
    }

    Map<String, User> users = new LinkedHashMap<>();
    Map<String, Cube> cubes = new LinkedHashMap<>();
    List<Group> groups = new ArrayList<>();

    static OlapData load(String file) throws IOException {
        OlapData data = new OlapData();
        Cube cube = null;
        ViewDef view = null;
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                switch (f[0]) {
                    case "user":
                        User u = new User();
                        u.id = f[1];
                        u.password = f[2];
                        u.system = f[3].equals("1");
                        data.users.put(u.id, u);
                        break;
                    case "cube":
                        cube = new Cube();
                        cube.name = f[1];
                        cube.measures = f[2];
                        data.cubes.put(cube.name, cube);
                        break;
                    case "member":
                        Dim d = cube.dim(f[1]);
                        if (d == null) {
                            d = new Dim();
                            d.name = f[1];
                            cube.dims.add(d);
                        }
                        d.members.add(f[2]);
                        if (f[3].isEmpty()) {
                            d.roots.add(f[2]);
                        } else {
                            d.parent.put(f[2], f[3]);
                            d.kids.computeIfAbsent(f[3], k -> new ArrayList<>()).add(f[2]);
                        }
                        break;
                    case "cell":
                        cube.cells.put(Arrays.asList(f).subList(1, f.length - 1),
                                       Double.valueOf(f[f.length - 1]));
                        break;
                    case "group":
                        Group g = new Group();
                        g.owner = f[1];
                        g.name = f[2];
                        g.corp = f[3].equals("1");
                        data.groups.add(g);
                        break;
                    case "view":
                        view = new ViewDef();
                        view.owner = f[1];
                        view.group = f[2];
                        view.name = f[3];
                        view.description = f[4];
                        view.cube = f[5];
                        view.displayType = Integer.parseInt(f[6]);
                        view.writeBack = f[7].equals("1");
                        data.group(f[1], f[2]).views.add(view);
                        break;
                    case "axis":
                        List<String> sel = new ArrayList<>();
                        for (int i = 3; i < f.length; i++) {
                            sel.add(f[i].replaceFirst(":", String.valueOf(SEP)));
                        }
                        view.layout.set(f[2], f[1] + view.layout.axes.get(LOCS.indexOf(f[1])).size(), sel);
                        break;
                    default:
                        throw new IOException(file + ": unknown record " + f[0]);
                }
            }
        }
        for (Group g : data.groups) {
            for (ViewDef v : g.views) {
                v.layout.complete(data.cubes.get(v.cube));
            }
        }
        return data;
    }

    Group group(String owner, String name) {
        for (Group g : groups) {
            if (g.owner.equals(owner) && g.name.equals(name)) {
                return g;
            }
        }
        return null;
    }

    static List<List<String>> tuples(Cube c, Layout l, List<String> dims) {
        List<List<String>> out = new ArrayList<>();
        out.add(new ArrayList<>());
        for (String dn : dims) {
            List<String> mems = new ArrayList<>();
            for (String s : l.sels.get(dn)) {
                mems.addAll(c.dim(dn).expand(s));
            }
            List<List<String>> next = new ArrayList<>();
            for (List<String> t : out) {
                for (String m : mems) {
                    List<String> n = new ArrayList<>(t);
                    n.add(m);
                    next.add(n);
                }
            }
            out = next;
        }
        return out;
    }

    static Grid compute(Cube c, Layout l) {
        Grid g = new Grid();
        g.cols = tuples(c, l, l.axes.get(0));
        g.rows = tuples(c, l, l.axes.get(1));
        g.pages = tuples(c, l, l.axes.get(2));
        Map<String, String> at = new HashMap<>();
        for (String dn : l.axes.get(3)) {
            at.put(dn, c.dim(dn).expand(l.sels.get(dn).get(0)).get(0));
            g.filters.add(at.get(dn));
        }
        List<String> page = g.pages.isEmpty() ? List.of() : g.pages.get(Math.min(l.page, g.pages.size() - 1));
        for (int i = 0; i < page.size(); i++) {
            at.put(l.axes.get(2).get(i), page.get(i));
        }
        g.values = new double[g.rows.size()][g.cols.size()];
        g.coords = new String[g.rows.size() * g.cols.size()][];
        for (int r = 0; r < g.rows.size(); r++) {
            for (int col = 0; col < g.cols.size(); col++) {
                for (int i = 0; i < g.rows.get(r).size(); i++) {
                    at.put(l.axes.get(1).get(i), g.rows.get(r).get(i));
                }
                for (int i = 0; i < g.cols.get(col).size(); i++) {
                    at.put(l.axes.get(0).get(i), g.cols.get(col).get(i));
                }
                String[] coord = new String[c.dims.size()];
                for (int i = 0; i < coord.length; i++) {
                    Dim d = c.dims.get(i);
                    coord[i] = at.containsKey(d.name) ? at.get(d.name) : d.roots.get(0);
                }
                g.coords[r * g.cols.size() + col] = coord;
                g.values[r][col] = c.value(coord);
            }
        }
        return g;
    }
}
