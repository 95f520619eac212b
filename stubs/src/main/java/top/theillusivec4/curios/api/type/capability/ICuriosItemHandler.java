// Stand-in for Curios API: an entity's curio inventory, slots grouped by identifier ("back", "belt", ...).
package top.theillusivec4.curios.api.type.capability;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter);

    /** Host-only: a player puts a stack in slot `index` of the slot type `identifier`; refused as Curios refuses it. */
    void setStackInSlot(String identifier, int index, ItemStack stack);

    /**
     * Host-only: a player's curio inventory. As Curios reads it from the data, a player has the slot types that a
     * data/(namespace)/curios/entities/*.json gives minecraft:player, and a slot takes only the items of its item tag
     * data/curios/tags/items/(slot).json.
     */
    static ICuriosItemHandler create() {
        Map<String, List<ItemStack>> slots = new LinkedHashMap<>();
        Set<String> types = playerSlotTypes();
        return new ICuriosItemHandler() {
            @Override
            public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
                for (Map.Entry<String, List<ItemStack>> e : slots.entrySet())
                    for (int i = 0; i < e.getValue().size(); i++) {
                        ItemStack s = e.getValue().get(i);
                        if (!s.m_41619_() && filter.test(s)) return Optional.of(new SlotResult(e.getKey(), i, s));
                    }
                return Optional.empty();
            }

            @Override
            public void setStackInSlot(String identifier, int index, ItemStack stack) {
                if (!types.contains(identifier) || !stack.m_41619_() && !tagged(identifier, stack)) return;
                // Any index is accepted, the list being padded with empty stacks up to it; Curios
                // gives each slot type a fixed number of slots.
                List<ItemStack> l = slots.computeIfAbsent(identifier, k -> new ArrayList<>());
                while (l.size() <= index) l.add(ItemStack.f_41583_);
                l.set(index, stack);
            }
        };
    }

    private static Set<String> playerSlotTypes() {
        Set<String> types = new LinkedHashSet<>();
        try {
            for (URL root : Collections.list(ICuriosItemHandler.class.getClassLoader().getResources("data"))) {
                URI uri = root.toURI();
                if (uri.getScheme().equals("jar")) {
                    try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException open) { /* reuse it */ }
                }
                try (Stream<Path> files = Files.walk(Path.of(uri), 4)) {
                    for (Path f : (Iterable<Path>) files::iterator) {
                        if (!f.toString().endsWith(".json") || !f.getParent().endsWith("curios/entities")) continue;
                        JsonObject json = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                        for (JsonElement e : json.getAsJsonArray("entities"))
                            if (e.getAsString().equals("minecraft:player"))
                                json.getAsJsonArray("slots").forEach(s -> types.add(s.getAsString()));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Couldn't read the curios entities data", e);
        }
        return types;
    }

    private static boolean tagged(String slot, ItemStack stack) {
        String id = String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        try {
            for (URL url : Collections.list(ICuriosItemHandler.class.getClassLoader().getResources("data/curios/tags/items/" + slot + ".json")))
                try (var in = url.openStream()) {
                    // Only plain item ids in "values" are matched; tag references starting with #
                    // and object entries, which vanilla tag files allow, are not followed.
                    for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject().getAsJsonArray("values"))
                        if (e.getAsString().equals(id)) return true;
                }
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't read the curios tag of " + slot, e);
        }
        return false;
    }
}
