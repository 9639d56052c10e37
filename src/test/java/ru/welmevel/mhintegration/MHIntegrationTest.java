/*
 * Drives the integration through the stub event bus: each test posts a RenderNameTagEvent for an
 * entity and checks what the handlers leave behind. That is the event result, the entity's
 * name-tag flag, the packets in PacketHandler.SENT, and the quads and texts logged in
 * MultiBufferSource.FRAME. Players get upgrade levels through PlayerUpgradeData.RECEIVED, keyed by
 * UUID, and the number and tier texture on their icon come from those levels. All of this state is
 * static and shared between tests, so reset() puts back the local player, the camera and the
 * health-bar settings and empties FRAME before each one.
 */
package ru.welmevel.mhintegration;

import static net.minecraft.client.renderer.MultiBufferSource.FRAME;
import static java.util.stream.Collectors.counting;
import static java.util.stream.Collectors.groupingBy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.idark.valoria.util.Pal;
import com.minecraftserverzone.mobhealthbar.ForgeRegistryEvents;
import com.minecraftserverzone.mobhealthbar.configs.ConfigHolder;
import com.minecraftserverzone.mobhealthbar.configs.HpBarModConfig;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.Quad;
import net.minecraft.client.renderer.MultiBufferSource.Text;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event.Result;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.welmevel.omegatalents.network.PacketHandler;
import ru.welmevel.omegatalents.network.RequestPlayerDataPacket;
import ru.welmevel.omegatalents.utils.PlayerUpgradeData;

// Both mods on Forge's bus, with the client mixins that the agent applies.
class MHIntegrationTest {
    /**
     * The one client instance; tests vary its local player (f_91074_) and its first-person flag
     * (f_91066_).
     */
    static final Minecraft MC = Minecraft.m_91087_();

    @BeforeAll
    static void start() {
        new MHIntegration();
        // Registered as a Class, so the stub bus collects the static @SubscribeEvent method;
        // registering again for each test would add that handler a second time and draw everything
        // twice.
        MinecraftForge.EVENT_BUS.register(ForgeRegistryEvents.class);
    }

    @BeforeEach
    void reset() {
        // A fresh local player for each test, since tests damage it in place or set it to null.
        MC.f_91074_ = new Player("Me");
        MC.f_91066_.firstPerson = true;
        // SHOW_ON_AGGRO is not reset here, so the test that turns it off restores it itself.
        ConfigHolder.COMMON.SHOW_DAMAGED.set(true);
        ConfigHolder.COMMON.SHOW_HOVERED_MOB.set(true);
        HpBarModConfig.BLACKLIST.set("");
        // FRAME collects every Text from the stub Font and every Quad from the stub RenderBuilder,
        // so it must start empty for the index-based assertions.
        FRAME.clear();
    }

    /**
     * Health 10 of the default maximum 20 makes the player count as damaged; with no levels given,
     * an empty array is stored under its UUID.
     */
    static Player damaged(Player player, int... upgradeLevels) {
        player.health = 10;
        PlayerUpgradeData.RECEIVED.put(player.m_20148_(), upgradeLevels);
        return player;
    }

    /**
     * Runs each registered handler in registration order and returns the result they leave, which
     * is DEFAULT if none of them set it.
     */
    static Result post(Entity entity) {
        RenderNameTagEvent event = new RenderNameTagEvent(entity, new PoseStack());
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult();
    }

    /**
     * Only the Quad records of FRAME, in draw order, with the Text entries left out.
     */
    static List<Quad> quads() { return FRAME.stream().filter(Quad.class::isInstance).map(Quad.class::cast).toList(); }

    @Test
    void tierIconAndLevelReplaceTheNameTag() {
        // Levels 10 and 7 show as "17", so the number shown is their sum.
        Player player = damaged(new Player("Alex"), 10, 7);
        // DENY stops the vanilla name tag, and the custom name is switched off as well.
        assertEquals(Result.DENY, post(player));
        assertFalse(player.customNameVisible);
        assertEquals("tridot:translucent_texture_depth", quads().get(0).renderType());
        // The level text is the second FRAME entry, straight after the icon quad.
        assertEquals(new Text("17", -5.5f, 4.25f, 0xFFFFFF), FRAME.get(1));
        // Each pair is a single level and the tier it must give: 4 gives tier 2 and 5 gives tier
        // 3, 29 gives tier 7 and 30 gives tier 8, and 100 shows that the tier stops at 8.
        for (int[] levelTier : new int[][] {{0, 1}, {4, 2}, {5, 3}, {29, 7}, {30, 8}, {100, 8}}) {
            // Cleared each round so that get(0) is this player's icon.
            FRAME.clear();
            post(damaged(new Player("Kai"), levelTier[0]));
            assertEquals("mhintegration:block/tier_" + levelTier[1], quads().get(0).sprite());
        }
    }

    @Test
    void dataIsRequestedOncePerPlayer() {
        // reset() leaves SENT alone, so this test empties it.
        PacketHandler.SENT.clear();
        Player first = damaged(new Player("Alex")), second = damaged(new Player("Kai"));
        post(first);
        post(first);
        post(second);
        // Two posts for the same player still give one request, and each request carries that
        // player's UUID, even though RECEIVED already holds levels for both players.
        assertEquals(List.of(new RequestPlayerDataPacket(first.m_20148_()), new RequestPlayerDataPacket(second.m_20148_())),
                PacketHandler.SENT);
    }

    @Test
    void tiersSevenAndEightGetSmoke() {
        post(damaged(new Player("Alex"), 24));
        post(damaged(new Player("Kai"), 25));
        post(damaged(new Player("Noor"), 30));
        // Four purple and eight dark red smoke quads over the three players; the quads are grouped
        // by red channel, which differs between the two colours (0.6 and 0.55).
        assertEquals(Map.of(Pal.majestyPurple.r(), 4L, Pal.darkRed.r(), 8L), quads().stream()
                .filter(quad -> quad.sprite().equals("valoria:particle/smoke")).collect(groupingBy(Quad::r, counting())));
    }

    @Test
    void iconSkipsHiddenPlayersAndOwnInFirstPerson() {
        // own is the local player from reset(), so it is damaged in place.
        Player own = damaged(MC.f_91074_), invisible = damaged(new Player("Alex")), ridden = damaged(new Player("Kai"));
        invisible.invisible = true;
        // A passenger makes this player ridden.
        ridden.passengers.add(new Player("Rider"));
        post(own);
        post(invisible);
        post(ridden);
        // Blacklisting the player type must hide the icon too.
        HpBarModConfig.BLACKLIST.set("minecraft:player");
        post(damaged(new Player("Noor")));
        // With no local player the handler must draw nothing and must not fail.
        MC.f_91074_ = null;
        post(damaged(new Player("Noor")));
        // None of the five posts may draw a quad.
        assertEquals(List.of(), quads());
        MC.f_91074_ = own;
        // In third person, with the blacklist cleared, the player's own icon comes back as exactly
        // one quad.
        MC.f_91066_.firstPerson = false;
        HpBarModConfig.BLACKLIST.set("");
        post(own);
        assertEquals(1, quads().size());
    }

    @Test
    void healthBarShowsWhenTheRulePassesWithItsNameMoved() {
        Mob zombie = new Mob("minecraft:zombie", "Zombie");
        post(zombie);
        // At full health and not under the crosshair, nothing is drawn.
        assertEquals(List.of(), FRAME);
        zombie.health = 5;
        post(zombie);
        // The stub Font counts 6 per character, so "Zombie" (36) centres at -18 and "5/20" (24) at
        // -12; the name ends up 2 further right than the health-bar handler places it.
        assertEquals(List.of(new Text("Zombie", -18 + 2, 0, 0xFFFFFF), new Text("5/20", -12, 10, 0xFF5555)), FRAME);
        zombie.health = 20;
        // Hovering at full health also shows the bar, which adds two more texts.
        ForgeRegistryEvents.crosshairPickEntity = zombie;
        post(zombie);
        ForgeRegistryEvents.crosshairPickEntity = null;
        ConfigHolder.COMMON.SHOW_DAMAGED.set(false);
        ConfigHolder.COMMON.SHOW_HOVERED_MOB.set(false);
        ConfigHolder.COMMON.SHOW_ON_AGGRO.set(false);
        // With every show setting off the bar is drawn anyway; together with the two earlier drawn
        // posts, that gives 6 texts.
        post(zombie);
        // Put back before the assertion, since reset() does not restore it.
        ConfigHolder.COMMON.SHOW_ON_AGGRO.set(true);
        assertEquals(6, FRAME.size());

        FRAME.clear();
        ConfigHolder.COMMON.SHOW_DAMAGED.set(true);
        zombie.health = 5;
        // Ids are separated by a comma and a space, and both listed types skip the bar.
        HpBarModConfig.BLACKLIST.set("minecraft:zombie, minecraft:player");
        // A blacklisted mob leaves the result at DEFAULT, so its vanilla name tag stays.
        assertEquals(Result.DEFAULT, post(zombie));
        // A blacklisted player with no levels still gets DENY, and nothing is drawn for it.
        assertEquals(Result.DENY, post(new Player("Kai")));
        assertEquals(List.of(), FRAME);
        // An entity that is not living gets only its name, also moved by 2: "Item" is 24 wide, so
        // it sits at -12 + 2.
        post(new Entity("minecraft:item", "Item"));
        assertEquals(new Text("Item", -12 + 2, 0, 0xFFFFFF), FRAME.get(0));
    }
}
