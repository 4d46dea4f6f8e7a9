package org.anjocaido.groupmanager;

import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the GroupManager plug-in. Its data is this plug-in's config.yml, one for every
 * world and player, so the plug-in serves as its own worlds holder and world data.
 */
public class GroupManager extends JavaPlugin {
    public GroupManager getWorldsHolder() {
        return this;
    }

    /**
     * The name is ignored; GroupManager returns the data of that player's world.
     */
    public GroupManager getWorldDataByPlayerName(String name) {
        return this;
    }

    public GroupManager getDefaultWorld() {
        return this;
    }

    public AnjoPermissionsHandler getPermissionsHandler() {
        return new AnjoPermissionsHandler(getConfig());
    }
}
