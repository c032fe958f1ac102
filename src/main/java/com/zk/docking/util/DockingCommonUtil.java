/*
 * Helpers shared by the docking services. savePhoto stores a person's Base64 photo (JPEG or PNG,
 * judged from the decoded bytes, at most MAX_PHOTO_SIZE bytes) as <root>/PHOTO_FOLDER/<pin>.<type>
 * and answers the stored path relative to ClassUtil.getRootPath(). getAdPassword gives the AD
 * settings screens the stored directory password for a password field left empty.
 */
package com.zk.docking.util;

import com.zk.common.util.ClassUtil;
import com.zk.common.util.EncrypAESUtil;
import com.zk.common.util.PageUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.docking.vo.ResultMessage;
import com.zk.pers.bean.PersPersonBean;
import com.zk.pers.entity.PersPerson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.commons.lang.StringUtils;

public class DockingCommonUtil {
	public static final String PHOTO_FOLDER = "upload/pers/photo";
	public static final int MAX_PHOTO_SIZE = 1024 * 1024;
	private static final byte[] JPG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
	private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A};

	/**
	 * Code 0 with the stored path as data (the person's current path, or "", when the bean has no
	 * photo); PERSON_PHOTO_INVALID when the text is not Base64 of a JPEG or PNG; PERSON_PHOTO_FILESIZE
	 * when the image is larger than MAX_PHOTO_SIZE. A "data:image/...;base64," prefix is allowed.
	 */
	public static ResultMessage savePhoto(PersPerson person, PersPersonBean personBean) throws IOException {
		String photo = personBean.getPersonPhoto();
		if (StringUtils.isBlank(photo)) {
			String path = person == null ? null : person.getPersonPhotoPath();
			return new ResultMessage((Object) (path == null ? "" : path));
		}
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(photo.substring(photo.indexOf(',') + 1).trim());
		} catch (IllegalArgumentException e) {
			bytes = new byte[0];
		}
		String type = startsWith(bytes, JPG) ? "jpg" : startsWith(bytes, PNG) ? "png" : null;
		if (type == null) {
			return new ResultMessage(DockingConstUtil.PERSON_PHOTO_INVALID, PageUtil.i18n("${docking_app_photoInvalid}"));
		}
		if (bytes.length > MAX_PHOTO_SIZE) {
			return new ResultMessage(DockingConstUtil.PERSON_PHOTO_FILESIZE, PageUtil.i18n("${docking_app_photoSize}"));
		}
		String path = PHOTO_FOLDER + "/" + personBean.getPin().replaceAll("[^A-Za-z0-9_-]", "_") + "." + type;
		File file = new File(ClassUtil.getRootPath(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		if (person != null && StringUtils.isNotBlank(person.getPersonPhotoPath()) && !path.equals(person.getPersonPhotoPath())) {
			new File(ClassUtil.getRootPath(), person.getPersonPhotoPath()).delete();
		}
		return new ResultMessage((Object) path);
	}

	/**
	 * The posted AD password, or, when the field was left empty, the stored one (decrypted when it
	 * is the hex the settings screen stores): the screen never shows the stored password.
	 */
	public static String getAdPassword(String posted) {
		if (StringUtils.isNotEmpty(posted)) {
			return posted;
		}
		String stored = PropertiesUtil.getValue("docking.ad.userpwd");
		return stored != null && stored.matches("^[A-Fa-f0-9]+$") ? EncrypAESUtil.decryptToString(stored) : stored;
	}

	private static boolean startsWith(byte[] bytes, byte[] magic) {
		if (bytes.length < magic.length) {
			return false;
		}
		for (int i = 0; i < magic.length; i++) {
			if (bytes[i] != magic[i]) {
				return false;
			}
		}
		return true;
	}
}
