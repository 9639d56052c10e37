/*
 * Draws a tier badge showing each player's total upgrade level above their head in place of the
 * name tag, shown under the same visibility settings the mob health bar mod uses. onRenderNameTag
 * decides whether to draw. It asks the server for fresh upgrade data at most once per 20 seconds
 * per player, tracked in lastRequestTimes. It then renders a textured quad, the level number on it
 * and, for tiers 7 and 8, orbiting smoke sprites through addParticleImitation. Every transform is
 * pushed and popped on the event's pose stack, so the caller's stack ends as it started.
 */
package ru.welmevel.mhintegration;

import com.idark.valoria.util.Pal;
import com.minecraftserverzone.mobhealthbar.ForgeRegistryEvents;
import com.minecraftserverzone.mobhealthbar.configs.ConfigHolder;
import com.minecraftserverzone.mobhealthbar.configs.HpBarModConfig;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import pro.komaru.tridot.api.Utils;
import pro.komaru.tridot.client.ClientTick;
import pro.komaru.tridot.client.render.DotRenderType;
import pro.komaru.tridot.client.render.RenderBuilder;
import pro.komaru.tridot.client.render.TridotRenderTypes;
import pro.komaru.tridot.util.Col;

import ru.welmevel.omegatalents.network.PacketHandler;
import ru.welmevel.omegatalents.network.RequestPlayerDataPacket;
import ru.welmevel.omegatalents.utils.PlayerUpgradeData;

@Mod(MHIntegration.MODID)
public class MHIntegration {
    public static final String MODID = "mhintegration";
    /**
     * Last time, in epoch milliseconds, a data request was sent for each player UUID; entries are
     * only added or overwritten, never removed, and an unseen player reads as 0 so its first
     * sighting always sends a request.
     */
    private final Map<UUID, Long> lastRequestTimes = new HashMap<>();
    /**
     * With a last request at time t, the next one for that player goes out only once the clock is
     * strictly past t + 20000 ms.
     */
    private static final long REFRESH_INTERVAL_MS = 20_000L;

    /**
     * Registering this instance on the Forge event bus is what gets onRenderNameTag called; the
     * throttle map belongs to this instance.
     */
    public MHIntegration() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Render type for the tier badge: quads with lightmap, normal transparency, the block sheet
     * and a translucent texture shader, a depth test of "<=" and a write mask with both flags set,
     * so the badge is depth-tested and also writes depth, which is why the level text is nudged
     * off its plane later.
     */
    DotRenderType TRANSLUCENT_TEXTURE_DEPTH = DotRenderType.createRenderType("tridot:translucent_texture_depth",
            DefaultVertexFormat.f_85813_, VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.m_110628_()
                    .m_110687_(TridotRenderTypes.COLOR_WRITE)
                    .m_110671_(TridotRenderTypes.LIGHTMAP)
                    .m_110685_(TridotRenderTypes.NORMAL_TRANSPARENCY)
                    .m_173290_(TridotRenderTypes.BLOCK_SHEET)
                    .m_173292_(TridotRenderTypes.TRANSLUCENT_TEXTURE_SHADER)
                    .m_110663_(new RenderStateShard.DepthTestStateShard("<=", 515))
                    .m_110687_(new RenderStateShard.WriteMaskStateShard(true, true))
                    .m_110691_(true));

    @SubscribeEvent
    public void onRenderNameTag(RenderNameTagEvent event) {
        // Only players are handled, and only while m_20197_() is empty and m_20145_() is false;
        // anything else leaves the event untouched.
        if (event.getEntity() instanceof Player player && player.m_20197_().isEmpty() && !player.m_20145_()) {
            Minecraft minecraft = Minecraft.m_91087_();
            // Without a local player there is nothing to compare against, so the event is left as
            // is.
            if (minecraft.f_91074_ == null) return;
            // Other players always pass; the local player passes only when m_92176_().m_90612_()
            // is false.
            if (!player.m_20148_().equals(minecraft.f_91074_.m_20148_()) || !minecraft.f_91066_.m_92176_().m_90612_()) {
                float health = player.m_21223_();
                float maxhealth = player.m_21233_();
                double distanceSq = minecraft.m_91290_().m_114471_(player);

                // These flags mirror the health bar mod's config so the badge appears under the
                // same conditions a bar would.
                boolean aggressiveOnly = ConfigHolder.COMMON.SHOW_ON_AGGRO.get();
                boolean damaged = ConfigHolder.COMMON.SHOW_DAMAGED.get() && health < maxhealth;
                boolean hoveredOver = ConfigHolder.COMMON.SHOW_HOVERED_MOB.get();
                boolean showHoveredOverMob = hoveredOver && ForgeRegistryEvents.crosshairPickEntity == player;
                boolean entityFiltered = false;

                // The entity's registry id string is compared exactly with each comma-separated
                // entry, without trimming, so an entry with a space after the comma does not match
                // here.
                String[] blacklist = HpBarModConfig.BLACKLIST.get().split(",");
                for (String entry : blacklist) {
                    if (player.m_6095_().m_204041_().m_205785_().m_135782_().toString().equals(entry)) {
                        entityFiltered = true;
                    }
                }
                boolean shouldShowMob = !entityFiltered;

                // Because && binds tighter than ||, the middle group reads damaged OR (damage
                // filter off AND aggro mode off AND hover mode off); e.g. SHOW_DAMAGED on, full
                // health, hover off gives false there, so nothing is drawn. The first branch,
                // hover mode on with the crosshair on this player, bypasses the blacklist,
                // distance and toggle checks.
                final boolean shouldRenderIcon = (hoveredOver && showHoveredOverMob) ||
                        ((damaged || !(ConfigHolder.COMMON.SHOW_DAMAGED.get()) && !aggressiveOnly && !hoveredOver) &&
                        shouldShowMob && ForgeRegistryEvents.isNameplateInRenderDistance(player, distanceSq) &&
                        HpBarModConfig.TOGGLE_HP_BARS.get());

                if (shouldRenderIcon) {
                    event.getEntity().m_20340_(false);
                    // Denying the result keeps the vanilla name tag from being drawn, so the badge
                    // takes its place.
                    event.setResult(Event.Result.DENY);

                    // Request fresh upgrade data only if more than REFRESH_INTERVAL_MS has passed;
                    // the badge below still draws from whatever PlayerUpgradeData holds right now.
                    long currentTime = System.currentTimeMillis();
                    long lastRequest = lastRequestTimes.getOrDefault(player.m_20148_(), 0L);
                    if (currentTime - lastRequest > REFRESH_INTERVAL_MS) {
                        PacketHandler.sendToServer(new RequestPlayerDataPacket(player.m_20148_()));
                        lastRequestTimes.put(player.m_20148_(), currentTime);
                    }

                    int lvl = PlayerUpgradeData.getTotalLevel(player);
                    // Level 0 maps to tier 1; otherwise every 5 levels add a tier starting from 2,
                    // capped at 8. Examples: 3 → 0 + 2 = 2, 5 → 3, 17 → 5, 30 or more → 8.
                    int tier = lvl == 0 ? 1 : (lvl / 5) + 2;
                    if (tier > 8) tier = 8;

                    PoseStack poseStack = event.getPoseStack();
                    float playerHeight = player.m_20206_();
                    // The same light value is passed to both the badge quad and the level text.
                    int packedLight = 15728880;

                    // Lift to 1.325 above the entity's height, rotate by the dispatcher's
                    // m_253208_() rotation, then scale by 0.02 with x and y negated, flipping
                    // those two axes for the quad and text drawn next.
                    poseStack.m_85836_();
                    poseStack.m_85837_(0, playerHeight + 1.325f, 0);
                    poseStack.m_252781_(minecraft.m_91290_().m_253208_());
                    float scale = 0.02f;
                    poseStack.m_85841_(-scale, -scale, scale);

                    // The sprite block/tier_<tier> is looked up in this mod's namespace; quad size
                    // 20 in the scaled space comes to 0.4 of the unscaled units.
                    RenderBuilder.create()
                            .setRenderType(TRANSLUCENT_TEXTURE_DEPTH)
                            .setUV(Utils.Render.getSprite(MHIntegration.MODID, "block/tier_" + tier))
                            .setLight(packedLight)
                            .setColor(1.0f, 1.0f, 1.0f)
                            .setAlpha(1.0f)
                            .renderCenteredQuad(poseStack, 20.0f)
                            .endBatch();

                    // Shifts the text 0.001 along z in the scaled space so it does not share the
                    // badge's plane; with the badge writing depth under a "<=" test, coplanar text
                    // could be hidden or flicker.
                    poseStack.m_252880_(0f, 0f, -0.001f);

                    String text = String.valueOf(lvl);
                    Font font = minecraft.f_91062_;
                    MultiBufferSource.BufferSource buffer = minecraft.m_91269_().m_110104_();
                    
                    // Centers the number: for text where m_92895_ returns 12, textX = -6 + 0.5 =
                    // -5.5.
                    float textX = (-font.m_92895_(text) / 2.0f) + 0.5f;
                    // Vertical text offset chosen per tier; tiers 7 and 8 fall through to the
                    // default 2.0.
                    float textY = switch (tier) {
                        case 2 -> 5.0f;
                        case 3 -> 4.95f;
                        case 4 -> 4.85f;
                        case 5 -> 4.25f;
                        case 6 -> 2.65f;
                        case 1 -> 6.35f;
                        default -> 2.0f;
                    };

                    // Drawn with the pose matrix after the z shift, white, without shadow, at the
                    // same light as the badge.
                    font.m_272077_(Component.m_237113_(text), textX, textY, 0xFFFFFF, false, 
                            poseStack.m_85850_().m_252922_(), buffer, Font.DisplayMode.NORMAL, 0, packedLight);
                    
                    buffer.m_109911_();
                    // Pops the badge transforms before the smoke sprites, which build their own
                    // from the event's base pose.
                    poseStack.m_85849_();

                    // Only tiers 7 and 8 add smoke sprites: four at ±0.2 on x or z for tier 7;
                    // eight for tier 8, at ±0.25 on the axes and ±0.17 on both diagonals, each
                    // phased by its own position.
                    switch (tier) {
                        case 7 -> {
                            addParticleImitation(poseStack, playerHeight, 0.2f, 0, 0, 1.8f, Pal.majestyPurple, 0.2f, 0.0f, 0.8f);
                            addParticleImitation(poseStack, playerHeight, -0.2f, 0, 0, 1.8f, Pal.majestyPurple, 0.2f, 0.0f, 0.8f);
                            addParticleImitation(poseStack, playerHeight, 0, 0, 0.2f, 1.8f, Pal.majestyPurple, 0.2f, 0.0f, 0.8f);
                            addParticleImitation(poseStack, playerHeight, 0, 0, -0.2f, 1.8f, Pal.majestyPurple, 0.2f, 0.0f, 0.8f);
                        }
                        case 8 -> {
                            addParticleImitation(poseStack, playerHeight, 0.25f, 0, 0, 2.0f, Pal.darkRed, 0.35f, 0.15f, 1.0f);
                            addParticleImitation(poseStack, playerHeight, -0.25f, 0, 0, 2.0f, Pal.darkRed, 0.35f, 0.15f, 1.0f);
                            addParticleImitation(poseStack, playerHeight, 0, 0, 0.25f, 2.0f, Pal.darkRed, 0.35f, 0.15f, 1.0f);
                            addParticleImitation(poseStack, playerHeight, 0, 0, -0.25f, 2.0f, Pal.darkRed, 0.35f, 0.15f, 1.0f);
                            addParticleImitation(poseStack, playerHeight, 0.17f, 0, 0.17f, 2.0f, Pal.darkRed, 0.35f, 0.15f, 1.0f);
                            addParticleImitation(poseStack, playerHeight, 0.17f, 0, -0.17f, 2.0f, Pal.darkRed, 0.35f, 0.15f, 1.0f);
                            addParticleImitation(poseStack, playerHeight, -0.17f, 0, 0.17f, 2.0f, Pal.darkRed, 0.35f, 0.15f, 1.0f);
                            addParticleImitation(poseStack, playerHeight, -0.17f, 0, -0.17f, 2.0f, Pal.darkRed, 0.35f, 0.15f, 1.0f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one smoke sprite quad (not a real particle) moving around (x, y, z) above the player,
     * with fade and size tied to a 120-tick cycle. The phase adds an offset built from x and z, so
     * the sprites of one ring run out of step with each other.
     */
    private static void addParticleImitation(PoseStack poseStack, float playerHeight, float x, float y, float z, float size, Col color, float orbitRadius, float yBob, float speed) {
        Minecraft mc = Minecraft.m_91087_();
        float partialTicks = mc.getPartialTick();
        
        float duration = 120f;
        // Example: x = 0.2, z = 0 gives (6.2 + 0) × 20 = 124 ticks of offset; x = -0.2 gives -124.
        float timeOffset = (x * 31.0f + z * 17.0f) * 20.0f; 
        float time = ClientTick.ticksInGame + partialTicks + timeOffset;
        // life is the fraction through the 120-tick cycle; at time 250 it is 10 / 120 ≈ 0.083.
        float life = (time % duration) / duration;

        // Alpha and scale both follow m_14031_ of life·π; scale keeps a floor of 0.3 of its 0.025
        // peak and is negative, flipping all three axes at once.
        float alpha = Mth.m_14031_(life * (float) Math.PI);
        float scale = (0.3f + 0.7f * Mth.m_14031_(life * (float) Math.PI)) * -0.025f;

        // x and z share the argument time·0.04·speed through m_14031_ and m_14089_ times
        // orbitRadius; y uses time·0.05·speed times yBob, so with tier 7's yBob of 0 it stays at
        // playerHeight + 1.45, 0.125 above the badge's 1.325.
        double xOffset = x + (Mth.m_14031_(time * 0.04f * speed) * orbitRadius);
        double yOffset = y + playerHeight + 1.45f + (Mth.m_14089_(time * 0.05f * speed) * yBob);
        double zOffset = z + (Mth.m_14089_(time * 0.04f * speed) * orbitRadius);

        // Translates from the event's base pose, since the caller has already popped the badge
        // transforms.
        poseStack.m_85836_();
        poseStack.m_85837_(xOffset, yOffset, zOffset);
        poseStack.m_252781_(mc.m_91290_().m_253208_());
        poseStack.m_85841_(scale, scale, scale);

        RenderBuilder.create()
                .setRenderType(TridotRenderTypes.TRANSLUCENT_TEXTURE)
                .setUV(Utils.Render.getSprite("valoria", "particle/smoke"))
                .setColor(color)
                .setAlpha(alpha)
                .renderCenteredQuad(poseStack, size)
                .endBatch();
        poseStack.m_85849_();
    }
}
