/*
 * Builds a family of chat commands, one root per prefix in TYPES, each with spawn, phase, kill and
 * teleport branches bound to that prefix's list of entity ids. The constructor puts the instance
 * on the Forge event bus, and register then builds every tree when the command event fires.
 * Handlers turn ids into entity types through the registry lookup in type, then find collects
 * matching entities sorted by distance. From there the handlers spawn one, remove or move the
 * nearest or all, or swap each for another variant. Each handler reports through fail or a success
 * message and returns that as the command result.
 */
package com.fenvevik;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("stormcommandsaddon")
public class StormCommandsAddon {
    public StormCommandsAddon(){
        // Without this registration the non-static register method never receives the command
        // event, so no commands would exist.
        MinecraftForge.EVENT_BUS.register(this);
    }
    /**
     * Insertion order decides the order roots are registered, and list position i is exposed to
     * players as number i+1.
     */
    private static final Map<String,List<String>> TYPES = new LinkedHashMap<>();

    static{
        // Command prefix -> entity ids; each id is one selectable variant/phase, numbered from 1.
        TYPES.put("lightweightstorm", List.of("g_light_weight_wither_storm_mod:the_wither_storm"));
        // Six ids, so this prefix accepts spawn and phase numbers 1 through 6.
        TYPES.put("memefrogstorm", List.of(
                "witherstormbossmememod:commandwitherboss",
                "witherstormbossmememod:commandwitherbossphase_2",
                "witherstormbossmememod:commandwitherbossphase_3",
                "witherstormbossmememod:commandwitherbossphase_4",
                "witherstormbossmememod:commandwitherbossphase_5",
                "witherstormbossmememod:commandwitherbossphase_6"));
        TYPES.put("ohiostorm", List.of(
                "g_light_weight_wither_storm_mod:ohio_storm",
                "g_light_weight_wither_storm_mod:ohio_storm_d"));
        TYPES.put("witherstormexe", List.of(
                "g_light_weight_wither_storm_mod:wither_storm_exe",
                "g_light_weight_wither_storm_mod:wither_storm_exe_destroyer",
                "g_light_weight_wither_storm_mod:wither_storm_exe_aftermath"));
    }

    @SubscribeEvent
    public void register(RegisterCommandsEvent event){
        // Each lambda run captures its own ids list, so every handler in a tree acts only on that
        // prefix's entities.
        TYPES.forEach((prefix, ids)->{
            LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_(prefix).requires(s->s.m_6761_(2));

            LiteralArgumentBuilder<CommandSourceStack> spawnNode = Commands.m_82127_("spawn")
                    .executes(c->spawn(c.getSource(),ids,0));
            for(int i=0;i<ids.size();i++){
                // Lambdas need an effectively final copy; capturing the loop variable i would not
                // compile.
                int index=i;
                spawnNode.then(Commands.m_82127_(String.valueOf(i+1)).executes(c->spawn(c.getSource(),ids,index)));
            }
            root.then(spawnNode);

            LiteralArgumentBuilder<CommandSourceStack> phase = Commands.m_82127_("phase");
            // A prefix with a single id, such as lightweightstorm, gets no phase branch, since
            // there is nothing to switch to.
            boolean hasDistinctVariants = ids.size()>1;
            for(int i=0;i<ids.size();i++){
                int index=i;
                phase.then(
                        Commands.m_82127_(String.valueOf(i+1))
                                .executes(c->changePhase(c.getSource(),ids,index,false))
                                .then(Commands.m_82127_("nearest").executes(c->changePhase(c.getSource(),ids,index,false)))
                                .then(Commands.m_82127_("all").executes(c->changePhase(c.getSource(),ids,index,true)))
                );
            }
            if(hasDistinctVariants) root.then(phase);

            root.then(Commands.m_82127_("kill")
                    .then(Commands.m_82127_("nearest").executes(c->act(c.getSource(),ids,false,false)))
                    .then(Commands.m_82127_("all").executes(c->act(c.getSource(),ids,true,false))));
            root.then(Commands.m_82127_("teleport")
                    .then(Commands.m_82127_("nearest").executes(c->act(c.getSource(),ids,false,true)))
                    .then(Commands.m_82127_("all").executes(c->act(c.getSource(),ids,true,true))));
            event.getDispatcher().register(root);
        });
    }

    /**
     * Yields null when the id does not parse or the registry check fails, and callers read null as
     * not registered.
     */
    private static EntityType<?> type(String id){var rl=ResourceLocation.m_135820_(id);return rl==null||!BuiltInRegistries.f_256780_.m_7804_(rl)?null:BuiltInRegistries.f_256780_.m_7745_(rl);}

    /**
     * Returns 1 on success, or 0 from fail if the type is unknown, creation yields null or the
     * level refuses the entity.
     */
    private static int spawn(CommandSourceStack src,List<String> ids,int index){
        var t=type(ids.get(index));
        if(t==null)return fail(src,"Entity not registered: "+ids.get(index));
        var e=t.m_20615_(src.m_81372_());
        if(e==null)return fail(src,"Unable to create storm");
        // Offsets the first and third coordinates by 4 with zero rotation, so a source at 10, 64,
        // -3 spawns the entity at 14, 64, 1.
        e.m_7678_(src.m_81371_().f_82479_+4,src.m_81371_().f_82480_,src.m_81371_().f_82481_+4,0,0);
        if(!src.m_81372_().m_7967_(e))return fail(src,"Storm could not be added to world");
        src.m_288197_(()->Component.m_237113_("Spawned "+ids.get(index)),true);
        return 1;
    }

    private static List<Entity> find(CommandSourceStack src,List<String> ids){
        ArrayList<Entity> list=new ArrayList<>();
        Set<EntityType<?>> types=new HashSet<>();
        // Unregistered ids are dropped, and a set makes the per-entity check cheap even with many
        // ids.
        ids.stream().map(StormCommandsAddon::type).filter(Objects::nonNull).forEach(types::add);
        for(Entity e:src.m_81372_().m_8583_()) if(types.contains(e.m_6095_()))list.add(e);
        // Ascending order puts the nearest match at index 0, which the nearest modes rely on.
        list.sort(Comparator.comparingDouble(e->e.m_20238_(src.m_81371_())));
        return list;
    }

    private static int act(CommandSourceStack src,List<String> ids,boolean all,boolean teleport){
        List<Entity> list=find(src,ids);
        if(list.isEmpty())return fail(src,"No matching loaded storms");
        // Only all moves more than one; for teleport, entry i=7 lands 12 blocks along the first
        // axis (column 2) and 6 along the third (row 1).
        int count=all?list.size():1;
        // With "all", teleported storms are laid out in rows of five, 6 blocks apart.
        for(int i=0;i<count;i++){Entity e=list.get(i);if(teleport)e.m_6021_(src.m_81371_().f_82479_+(all?(i%5)*6:0),src.m_81371_().f_82480_,src.m_81371_().f_82481_+(all?(i/5)*6:0));else e.m_146870_();}
        src.m_288197_(()->Component.m_237113_((teleport?"Teleported ":"Removed ")+count+" storm(s)"),true);
        // The count of affected storms becomes the command result.
        return count;
    }

    private static int changePhase(CommandSourceStack src,List<String> ids,int selectedIndex,boolean all){
        List<Entity> current = find(src,ids);
        if(current.isEmpty())return fail(src,"No matching loaded storm in this dimension");

        EntityType<?> selectedType = type(ids.get(selectedIndex));
        if(selectedType==null)return fail(src,"Phase entity not registered: "+ids.get(selectedIndex));

        int replaced=0;
        // Nearest mode keeps just the closest entry, copied so later work does not go through a
        // sublist view.
        if(!all)current=new ArrayList<>(current.subList(0,1));
        for(Entity old:current){
            // In nearest mode an entity that already has the chosen type aborts with a failure,
            // while all mode simply skips it.
            if(old.m_6095_()==selectedType){
                if(!all)return fail(src,"Nearest storm is already this variant");
                continue;
            }
            Entity next=selectedType.m_20615_(src.m_81372_());
            if(next==null)continue;
            next.m_7678_(old.m_20185_(),old.m_20186_(),old.m_20189_(),old.m_146908_(),old.m_146909_());
            // The old entity is removed only after its replacement was added, so a failed creation
            // or add leaves the original in place.
            if(!src.m_81372_().m_7967_(next))continue;
            old.m_146870_();
            replaced++;
        }
        // Reports failure when nothing changed, including when every match already had the
        // selected type.
        if(replaced==0)return fail(src,"Could not replace the selected storm(s)");
        // The lambda below needs an effectively final copy of the counter.
        int changedFinal = replaced;
        src.m_288197_(()->Component.m_237113_("Changed "+changedFinal+" storm(s) to variant "+(selectedIndex+1)),true);
        return replaced;
    }

    /**
     * Sends the message to the source and returns 0, which callers pass back as the failed
     * command's result.
     */
    private static int fail(CommandSourceStack src,String msg){src.m_81352_(Component.m_237113_(msg));return 0;}
}
