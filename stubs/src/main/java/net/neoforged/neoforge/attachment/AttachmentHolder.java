// Stand-in for NeoForge 21.1's AttachmentHolder: per-holder data, the type's default until set; saved
// under the type's registry id when it has a codec.
package net.neoforged.neoforge.attachment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachmentType = type.get();
        return (T) attachments.computeIfAbsent(attachmentType, key -> attachmentType.defaultValue.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return (T) attachments.put(type.get(), data);
    }

    /**
     * Always returns a tag, even an empty one, whereas NeoForge gives null when no attachment is
     * saved.
     */
    public CompoundTag serializeAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> encode(tag, type, value));
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> void encode(CompoundTag tag, AttachmentType<T> type, Object value) {
        if (type.codec != null) {
            type.codec.encode(tag, NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), (T) value);
        }
    }

    public void deserializeAttachments(CompoundTag tag) {
        NeoForgeRegistries.ATTACHMENT_TYPES.entries().forEach((id, type) -> {
            if (type.codec != null && tag.contains(id.toString())) {
                attachments.put(type, type.codec.decode(tag, id.toString()));
            }
        });
    }

    /**
     * Values are shared by reference here, while NeoForge copies each one through the type's copy
     * handler.
     */
    protected void copyAttachmentsFrom(AttachmentHolder from, boolean keepEverything) {
        from.attachments.forEach((type, value) -> {
            if (keepEverything || type.copyOnDeath) {
                attachments.put(type, value);
            }
        });
    }
}
