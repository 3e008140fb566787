package me.welsalin.duckprogress;

import me.welsalin.duckprogress.listener.CraftRestrictionListener;
import me.welsalin.duckprogress.listener.PortalRestrictionListener;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. The era lives in a static field, so any class can read it without holding a
 * reference to the plugin.
 */
public final class DuckProgress extends JavaPlugin {
    private static DuckProgress instance;
    private ProgressManager progressManager;

    // Biến quản lý Kỷ nguyên hiện tại của toàn thế giới
    public enum Era { IRON_AGE, ENCHANT_AGE, NETHERITE_AGE, END_AGE }
    /**
     * Global era state, written from several classes. An in-memory change survives a restart only
     * after saveCurrentEra writes it to config.
     */
    public static Era currentEra = Era.IRON_AGE;

    @Override
    public void onEnable() {
        instance = this;
        // Runs before loadSavedEra so the config file and its defaults exist when current-era is
        // read.
        saveDefaultConfig();
        loadSavedEra(); // Đọc kỷ nguyên đã lưu trong config khi khởi động

        // Built after the era is loaded, because its constructor schedules a border update that
        // sizes the border from currentEra.
        this.progressManager = new ProgressManager(this);

        getServer().getPluginManager().registerEvents(new CraftRestrictionListener(), this);
        getServer().getPluginManager().registerEvents(new PortalRestrictionListener(), this);

        // One executor serves both commands and tells them apart by command name.
        ProgressCommand cmdExecutor = new ProgressCommand(this);
        getCommand("voteera").setExecutor(cmdExecutor);
        getCommand("era").setExecutor(cmdExecutor);

        // Khởi tạo bộ chuyển đổi mã màu Gradient & Hex MiniMessage
        MiniMessage mm = MiniMessage.miniMessage();

        // Banner khởi chạy màu Gradient Xanh dương -> Xanh ngọc
        getServer().getConsoleSender().sendMessage(mm.deserialize("<gradient:#4facfe:#00f2fe><bold>===================================================</bold></gradient>"));
        getServer().getConsoleSender().sendMessage(mm.deserialize("<gradient:#4facfe:#00f2fe><bold>⚡ [DuckProgress] Hệ thống Tiến Độ đang được kích hoạt...</bold></gradient>"));
        getServer().getConsoleSender().sendMessage(mm.deserialize("<gradient:#4facfe:#00f2fe><bold>✨ Trạng thái: 🟢 KHỞI CHẠY THÀNH CÔNG (Đủ 4 Kỷ Nguyên)</bold></gradient>"));
        getServer().getConsoleSender().sendMessage(mm.deserialize("<gradient:#4facfe:#00f2fe><bold> Kỷ nguyên hiện tại: <yellow>" + currentEra.name() + "</yellow></bold></gradient>"));
        getServer().getConsoleSender().sendMessage(mm.deserialize("<gradient:#4facfe:#00f2fe><bold>===================================================</bold></gradient>"));
    }

    @Override
    public void onDisable() {
        MiniMessage mm = MiniMessage.miniMessage();

        // Banner ngắt kết nối màu Gradient Đỏ cảnh báo
        getServer().getConsoleSender().sendMessage(mm.deserialize("<gradient:#ff416c:#ff4b2b><bold>===================================================</bold></gradient>"));
        getServer().getConsoleSender().sendMessage(mm.deserialize("<gradient:#ff416c:#ff4b2b><bold>🛑 [DuckProgress] Hệ thống đang dừng hoạt động...</bold></gradient>"));
        getServer().getConsoleSender().sendMessage(mm.deserialize("<gradient:#ff416c:#ff4b2b><bold> Trạng thái: 🔴 ĐÃ NGẮT KẾT NỐI HỆ THỐNG AN TOÀN!</bold></gradient>"));
        getServer().getConsoleSender().sendMessage(mm.deserialize("<gradient:#ff416c:#ff4b2b><bold>===================================================</bold></gradient>"));
    }

    // Hàm đọc dòng thời gian cũ
    private void loadSavedEra() {
        // Matching is case-insensitive, so "enchant_age" in config loads ENCHANT_AGE. A missing
        // key falls back to IRON_AGE, and an unknown name is replaced by IRON_AGE in the catch.
        String savedEraName = getConfig().getString("current-era", "IRON_AGE");
        try {
            currentEra = Era.valueOf(savedEraName.toUpperCase());
        } catch (IllegalArgumentException e) {
            currentEra = Era.IRON_AGE; // Mặc định nếu giá trị trong config không hợp lệ
        }
    }

    // Hàm lưu dòng thời gian mới
    public void saveCurrentEra() {
        // Writes the config to disk on every call. Callers invoke it after each era change.
        getConfig().set("current-era", currentEra.name());
        saveConfig();
    }

    public static DuckProgress getInstance() { return instance; }
    public ProgressManager getProgressManager() { return progressManager; }
}
