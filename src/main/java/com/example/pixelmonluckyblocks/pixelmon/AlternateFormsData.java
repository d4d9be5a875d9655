/*
 * Reads a bundled JSON object that maps palette keys to lists of species names into an
 * unmodifiable map, once, when the class is first initialized. Because load runs from a static
 * initializer, a missing resource or a read error surfaces as an ExceptionInInitializerError on
 * first use, and every later use of the class fails too.
 */
package com.example.pixelmonluckyblocks.pixelmon;

import com.example.pixelmonluckyblocks.PixelmonLuckyBlocks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Palettes de Formes Alternatives (cle de palette -> liste d'especes), chargees UNE SEULE FOIS
 * depuis un fichier JSON embarque dans le jar du mod.
 */
public final class AlternateFormsData {

    private static final String RESOURCE_PATH = "/hainypixelmonluckyblocks/data/alternate_form_palettes.json";

    public static final Map<String, List<String>> PALETTE_TO_SPECIES = load();

    private AlternateFormsData() {}

    private static Map<String, List<String>> load() {
        try (InputStream stream = AlternateFormsData.class.getResourceAsStream(RESOURCE_PATH)) {
            if (stream == null) {
                throw new IllegalStateException("Ressource introuvable dans le jar du mod : " + RESOURCE_PATH);
            }
            // The anonymous TypeToken subclass keeps the generic map type that erasure would drop,
            // so Gson builds lists of strings.
            Type mapType = new TypeToken<Map<String, List<String>>>() {}.getType();
            Map<String, List<String>> parsed = new Gson().fromJson(
                    new InputStreamReader(stream, StandardCharsets.UTF_8), mapType);
            PixelmonLuckyBlocks.LOGGER.info(
                    "[PixelmonLuckyBlocks] {} palettes de Formes Alternatives chargees depuis {}.",
                    parsed.size(), RESOURCE_PATH);
            return Map.copyOf(parsed);
        } catch (IOException e) {
            throw new IllegalStateException("Impossible de charger " + RESOURCE_PATH, e);
        }
    }
}
