{"variant":{"width": 360, "height": 400},
 "views":[
  {"name": "info_lbl", "type": "Label", "left": 10, "top": 10, "width": 340, "height": 80, "halign": "CENTER"},
  {"name": "wifi_ssid", "type": "Custom:com.dalvidex.upkey.b4xcombobox", "left": 10, "top": 100, "width": 340, "height": 50},
  {"name": "wifi_pwd", "type": "FloatLabeledEditText", "left": 10, "top": 160, "width": 290, "height": 60, "hint": "Password", "password": true, "singleline": true},
  {"name": "showpwd_btn", "type": "Button", "left": 305, "top": 170, "width": 45, "height": 45, "text": "◎", "textsize": 20},
  {"name": "submit", "type": "Button", "left": 80, "top": 240, "width": 200, "height": 50}
 ]}
