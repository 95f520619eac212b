/*
 * Maps each job name in the arguments to its run class and calls it with its own newly booted
 * Example, rather than one world shared across names. Names run in the order given, and a repeated
 * name runs again. An unrecognised name prints the known list, and the loop moves on to the next
 * name.
 */
package com.lorlalia.portabletablets.example;

import com.lorlalia.portabletablets.example.runs.*;

import java.util.List;

/** Runs the named jobs of the example in a fresh world each and prints what happens. */
final class Runs {
    static final List<String> JOBS = List.of("workstations", "chest", "smelting", "autosmelting",
            "autocrafting", "jukebox", "brewing", "enchanting", "pixiefer");

    static void run(Example first, String[] args) throws Exception {
        // Only a lone "all" expands to JOBS; "all" given next to other names is treated as an
        // unknown job.
        List<String> names = args.length == 1 && args[0].equals("all") ? JOBS : List.of(args);
        for (String name : names) {
            Example game = Example.boot();
            System.out.println("\n== " + name);
            switch (name) {
                case "workstations" -> WorkstationsRun.run(game);
                case "chest" -> ChestRun.run(game);
                case "smelting" -> SmeltingRun.run(game);
                case "autosmelting" -> AutoSmeltingRun.run(game);
                case "autocrafting" -> AutoCraftingRun.run(game);
                case "jukebox" -> JukeboxRun.run(game);
                case "brewing" -> BrewingRun.run(game);
                case "enchanting" -> EnchantingRun.run(game);
                case "pixiefer" -> PixieferRun.run(game);
                default -> System.out.println("unknown job; jobs: " + JOBS);
            }
        }
    }
}
