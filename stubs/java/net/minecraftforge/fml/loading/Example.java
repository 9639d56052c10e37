// Stand-in for the game's start: a client frame, or a server login.
package net.minecraftforge.fml.loading;

import com.minecraftserverzone.mobhealthbar.ForgeRegistryEvents;
import com.mojang.blaze3d.vertex.PoseStack;

import divinerpg.events.KitraEvent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import pro.komaru.tridot.client.ClientTick;

import ru.welmevel.mhintegration.MHIntegration;
import ru.welmevel.omegatalents.network.PacketHandler;
import ru.welmevel.omegatalents.utils.PlayerUpgradeData;

/**
 * With the argument SERVER, runs only the Kitra login handler and prints its count. Otherwise it
 * registers the health-bar handler and posts a name-tag event for three players with upgrades and
 * two zombies, one at 7 health. For each it prints the result and the drawn text, then prints the
 * packets sent.
 */
public class Example {
    public static void main(String[] args) {
        if (args[0].equals("SERVER")) {
            KitraEvent.getEntityClass(new ClientPlayerNetworkEvent.LoggingIn());
            System.out.println("Kitra login handling ran " + KitraEvent.loginsHandled + " time(s)");
            return;
        }
        Minecraft.m_91087_().f_91074_ = new Player("Me");
        ClientTick.ticksInGame = 1200;
        new MHIntegration();
        MinecraftForge.EVENT_BUS.register(ForgeRegistryEvents.class);

        List<LivingEntity> entities = List.of(player("Alex", 1, 2), player("Kai", 10, 7), player("Noor", 20, 15),
                new Mob("minecraft:zombie", "Zombie"), new Mob("minecraft:zombie", "Hurt Zombie"));
        entities.get(4).health = 7;
        for (LivingEntity entity : entities) {
            RenderNameTagEvent event = new RenderNameTagEvent(entity, new PoseStack());
            MinecraftForge.EVENT_BUS.post(event);
            System.out.println(entity.name + ", health " + entity.m_21223_() + ": " + event.getResult());
            MultiBufferSource.FRAME.forEach(drawn -> System.out.println("  " + drawn));
            MultiBufferSource.FRAME.clear();
            if (event.getResult() != Event.Result.DENY) System.out.println("  vanilla name tag: " + entity.name);
        }
        System.out.println("Sent: " + PacketHandler.SENT);
    }

    private static Player player(String name, int... upgradeLevels) {
        Player player = new Player(name);
        player.health = 15;
        PlayerUpgradeData.RECEIVED.put(player.m_20148_(), upgradeLevels);
        return player;
    }
}
