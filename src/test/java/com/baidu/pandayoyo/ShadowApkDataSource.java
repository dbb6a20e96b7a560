package com.baidu.pandayoyo;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the system's reading of an APK's signed bytes when it checks a package archive's
 * signature: Android maps the file into memory with a buffer class the JVM does not let it make,
 * so the bytes are read from the file instead and fed to the same digester.
 */
@Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
public class ShadowApkDataSource {

	private FileDescriptor fd;
	private long position;
	private long size;

	@Implementation
	protected void __constructor__(FileDescriptor fd, long position, long size) {
		this.fd = fd;
		this.position = position;
		this.size = size;
	}

	@Implementation
	protected long size() {
		return size;
	}

	@Implementation
	protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset,
			int size) throws Exception {
		ByteBuffer buffer = ByteBuffer.allocate(size);
		FileChannel channel = new FileInputStream(fd).getChannel();
		while (buffer.hasRemaining() && channel.read(buffer, position + offset + buffer.position()) > 0) {
		}
		buffer.flip();
		Method consume = Class.forName("android.util.apk.DataDigester").getMethod("consume", ByteBuffer.class);
		consume.setAccessible(true);
		consume.invoke(digester, buffer);
	}
}
