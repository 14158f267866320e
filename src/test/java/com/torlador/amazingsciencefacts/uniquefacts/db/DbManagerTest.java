/*
 * Checks DbManager against the copied asset database: the category list with its counts, the facts
 * of one category, and a round trip of the favourite flag. Rows are flattened to category:count
 * strings so they can be compared compactly.
 */
package com.torlador.amazingsciencefacts.uniquefacts.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlador.amazingsciencefacts.uniquefacts.AppTestBase;
import com.torlador.amazingsciencefacts.uniquefacts.model.FactsModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbManagerTest extends AppTestBase {

    /**
     * For fact rows the flattened string is the fact text followed by its id.
     */
    private static List<String> texts(List<FactsModel> rows) {
        List<String> texts = new ArrayList<>();
        for (FactsModel row : rows) texts.add(row.getCategory() + ":" + row.getCount());
        return texts;
    }

    @Test
    public void firstRunCopiesTheAssetAndLaterRunsKeepTheUsersData() throws Exception {
        // The first run's copy creates the database file under the app's database path.
        assertTrue(app.getDatabasePath(DbManager.DATABASE_NAME).exists());
        assertEquals(Arrays.asList("Animals:4", "World:4", "Computer:4", "Human Body:4", "Physics:4",
                "Science:4", "Universe:4", "Weather:4"), texts(db().getCatList()));
        // A favourite set before a second createDataBase survives, so a later call keeps the
        // user's data instead of copying over it.
        db().updateFavFact(9, 1);
        db().createDataBase();
        assertTrue(db().isFavouriteFact(9));
    }

    @Test
    public void factsOfOneCategoryOnly() {
        List<FactsModel> physics = db().getFactsListByCat("Physics");
        assertEquals(4, physics.size());
        // 17 fits four facts in each category ahead of it: Physics is the fifth category, so 4 × 4
        // + 1 = 17.
        assertEquals("Light from the Sun takes about 8 minutes to reach the Earth.:17", texts(physics).get(0));
        // The category must match exactly; a prefix of the name finds nothing.
        assertEquals(0, db().getFactsListByCat("Physic").size());
    }

    @Test
    public void favouriteFlagTurnsOnAndOff() {
        // A fresh copy has no favourites.
        assertEquals(0, db().getFavFacts().size());
        db().updateFavFact(3, 1);
        assertTrue(db().isFavouriteFact(3));
        assertEquals(Arrays.asList("Honeybees communicate the direction of food with a waggle dance.:3"),
                texts(db().getFavFacts()));
        db().updateFavFact(3, 0);
        assertFalse(db().isFavouriteFact(3));
        assertEquals(0, db().getFavFacts().size());
    }

    @Test
    public void unknownIdIsNoFavouriteAndCannotBecomeOne() {
        // Updating an id that has no row changes nothing and throws nothing.
        db().updateFavFact(999, 1);
        assertFalse(db().isFavouriteFact(999));
        assertEquals(0, db().getFavFacts().size());
    }
}
