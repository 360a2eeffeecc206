{"variant":{"width": 340, "height": 560},
 "views":[
  {"name": "usr_lbl", "type": "Label", "left": 10, "top": 5, "width": 320, "height": 110},
  {"name": "add_lbl", "type": "Label", "left": 10, "top": 120, "width": 320, "height": 30, "halign": "CENTER"},
  {"name": "addic_btn", "type": "Custom:com.dalvidex.upkey.circularbutton", "left": 20, "top": 160, "width": 90, "height": 135},
  {"name": "addpass_btn", "type": "Custom:com.dalvidex.upkey.circularbutton", "left": 125, "top": 160, "width": 90, "height": 135},
  {"name": "crearacceso", "type": "Custom:com.dalvidex.upkey.circularbutton", "left": 230, "top": 160, "width": 90, "height": 135},
  {"name": "mngcards_btn", "type": "Custom:com.dalvidex.upkey.circularbutton", "left": 20, "top": 320, "width": 90, "height": 135},
  {"name": "mngpass_btn", "type": "Custom:com.dalvidex.upkey.circularbutton", "left": 125, "top": 320, "width": 90, "height": 135},
  {"name": "delete_btn", "type": "Custom:com.dalvidex.upkey.circularbutton", "left": 230, "top": 320, "width": 90, "height": 135}
 ]}
