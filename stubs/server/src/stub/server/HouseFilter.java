// Stand-in backend (not the real service): reads the house list's free-text `words` into filters and applies them.
package stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app sends its filters as space-separated words: "[写字楼|商铺] city [keyword] [area] [layouts] [price] [more tags]".
 * Each word is read as the first thing it names: a type, a city, a region, a price range ("100-150万", "1500元以下"),
 * an area range ("100-300㎡"), a room count ("3室", "5室及以上"), a tag, an orientation, 整租/合租; anything else is a
 * keyword searched in name, community, address, region and city. Several values of one kind are alternatives;
 * tags and keywords must all match.
 */
final class HouseFilter {
    private static final Pattern PRICE = Pattern.compile("(\\d+(?:\\.\\d+)?)(?:-(\\d+(?:\\.\\d+)?))?(万|元/㎡/月|元/㎡|元)(以下|以上)?");
    private static final Pattern AREA = Pattern.compile("(\\d+(?:\\.\\d+)?)(?:-(\\d+(?:\\.\\d+)?))?㎡(以下|以上)?");
    private static final Pattern ROOMS = Pattern.compile("(\\d+)室(及以上)?");
    private static final Pattern NUMBER = Pattern.compile("\\d+(?:\\.\\d+)?");

    private static final class Range {
        final String unit;
        final double lo, hi;
        Range(String unit, Matcher m, int suffixGroup) {
            this.unit = unit;
            double a = Double.parseDouble(m.group(1));
            String b = m.group(2), suffix = m.group(suffixGroup);
            if (b != null) { lo = a; hi = Double.parseDouble(b); }
            else if ("以下".equals(suffix)) { lo = 0; hi = a; }
            else if (suffix != null) { lo = a; hi = Double.MAX_VALUE; }
            else { lo = a; hi = a; }
        }
        boolean has(double v) { return v >= lo && v <= hi; }
    }

    private final Store store;
    private final String groupId, areaId;
    private String category;
    private final Set<String> cities = new HashSet<String>(), regions = new HashSet<String>(),
            oriens = new HashSet<String>(), rentTypes = new HashSet<String>();
    private final List<String> tags = new ArrayList<String>(), keywords = new ArrayList<String>();
    private final List<Range> prices = new ArrayList<Range>(), areas = new ArrayList<Range>(), rooms = new ArrayList<Range>();

    HouseFilter(Store store, String words, String groupId, String areaId) {
        this.store = store;
        this.groupId = Store.empty(groupId) ? null : groupId.trim();
        this.areaId = Store.empty(areaId) || "0".equals(areaId) ? null : areaId;
        Set<String> regionNames = new HashSet<String>();
        for (JsonObject r : store.regions.values()) regionNames.add(Store.s(r, "name"));
        List<String> orienNames = Store.strings(store.config.get("orien"));
        for (String w : (words == null ? "" : words).trim().split("\\s+")) {
            if (w.isEmpty()) continue;
            Matcher m;
            if ("写字楼".equals(w)) category = "xiezilou";
            else if ("商铺".equals(w)) category = "shangpu";
            else if (isCity(w)) cities.add(w);
            else if (regionNames.contains(w)) regions.add(w);
            else if ((m = PRICE.matcher(w)).matches()) prices.add(new Range(m.group(3), m, 4));
            else if ((m = AREA.matcher(w)).matches()) areas.add(new Range("㎡", m, 3));
            else if ((m = ROOMS.matcher(w)).matches()) rooms.add(new Range("室", m, 2));
            else if (store.config.getAsJsonObject("tags").has(w)) tags.add(w);
            else if (orienNames.contains(w)) oriens.add(w);
            else if ("整租".equals(w)) rentTypes.add("entire");
            else if ("合租".equals(w)) rentTypes.add("share");
            else keywords.add(w.toLowerCase());
        }
    }

    private boolean isCity(String w) {
        for (JsonObject c : store.cities) if (Store.sameCity(w, Store.s(c, "city"))) return true;
        return false;
    }

    boolean matches(JsonObject h) {
        String type = Store.s(h, "house_type");
        if (groupId != null && !groupId.equals(String.valueOf(Store.group(type)))) return false;
        if (category != null ? !category.equals(type) : groupId != null && !Store.HOME_TYPES.contains(type)) return false;
        if (areaId != null && !areaId.equals(Store.s(h, "region_id"))) return false;
        String city = Store.s(store.cityById.get(Store.s(h, "city_id")), "city");
        String region = Store.s(store.regions.get(Store.s(h, "region_id")), "name");
        if (!cities.isEmpty()) {
            boolean any = false;
            for (String c : cities) any |= Store.sameCity(c, city);
            if (!any) return false;
        }
        if (!regions.isEmpty() && !regions.contains(region)) return false;
        if (!oriens.isEmpty() && !oriens.contains(Store.s(h, "house_orien"))) return false;
        if (!rentTypes.isEmpty() && !rentTypes.contains(Store.s(h, "rent_type"))) return false;
        List<String> own = Store.strings(h.get("tags"));
        for (String t : tags) if (!own.contains(t)) return false;
        if (!prices.isEmpty()) {
            boolean any = false;
            for (Range r : prices) {
                Double v = price(h, r.unit);
                any |= v != null && r.has(v);
            }
            if (!any) return false;
        }
        if (!in(areas, number(Store.s(h, "area")))) return false;
        String layout = Store.s(h, "layout");
        if (!in(rooms, layout != null && layout.matches("\\d+室.*") ? number(layout) : null)) return false;
        String text = (Store.s(h, "name") + " " + Store.s(h, "house_name") + " " + Store.s(h, "address") + " "
                + region + " " + city).toLowerCase();
        for (String k : keywords) if (!text.contains(k)) return false;
        return true;
    }

    private static boolean in(List<Range> ranges, Double v) {
        if (ranges.isEmpty()) return true;
        for (Range r : ranges) if (v != null && r.has(v)) return true;
        return false;
    }

    /** The house's figure in the unit the filter uses: 万 = total price, 元/㎡ = unit price, 元 = monthly rent. */
    private static Double price(JsonObject h, String unit) {
        String price = Store.s(h, "price"), total = Store.s(h, "total_price");
        if ("万".equals(unit)) return total != null && total.contains("万") ? number(total) : null;
        if (price == null) return null;
        if ("元/㎡/月".equals(unit)) return price.endsWith("元/㎡/月") ? number(price) : null;
        if ("元/㎡".equals(unit)) return price.endsWith("元/㎡") ? number(price) : null;
        return price.endsWith("元/月") || price.endsWith("元") ? number(price) : null;
    }

    private static Double number(String s) {
        Matcher m = NUMBER.matcher(s == null ? "" : s);
        return m.find() ? Double.valueOf(m.group()) : null;
    }
}
